/*
 * Turns the server's prepay reply into a WeChat payment request. When "return_code" is "SUCCESS",
 * the fields appid, partnerid, prepayid, noncestr, timestamp, package and sign are copied into a
 * PayReq, which is sent through the activity's wxApi.
 */
package com.valmetor.freecall.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.socialize.utils.j;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付回调
 * 
 */
class WechatPayCallback implements ResponseCallback {
    final RechargeActivity activity;

    WechatPayCallback(RechargeActivity rechargeActivity) {
        activity = rechargeActivity;
    }

    @Override
	public void onSuccess(String content) {
		try {

			j.b("TAG", "content：" + content);
        // The loading dialog is dismissed before parsing, so it closes on any reply; onError
        // dismisses it as well.
        activity.loadingDialog.dismiss();
			JSONObject jsonObj = new JSONObject(content);

			String returnCode = jsonObj.getString("return_code");

			// Any other return_code ends the flow here without a request.
			if (TextUtils.equals(returnCode, "SUCCESS")) {
				PayReq request = new PayReq();
				request.appId = jsonObj.getString("appid");
				// A missing key throws JSONException before sendReq, so no request is sent.
				request.partnerId = jsonObj
						.getString("partnerid");
				request.prepayId = jsonObj.getString("prepayid");
				request.nonceStr = jsonObj.getString("noncestr");
				request.timeStamp = jsonObj.getString("timestamp");
				request.packageValue = jsonObj
						.getString("package");
				request.sign = jsonObj.getString("sign");
				// extData is the same fixed string for every request.
				request.extData = "app data";
            activity.wxApi.sendReq(request);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    @Override
	public void onError(String error) {
		j.b("TAG", "onfail：" + error);
		activity.loadingDialog.dismiss();
	}

    @Override
	public void onStart(String s) {

		j.b("TAG", "onstart：" + s);

	}
}
