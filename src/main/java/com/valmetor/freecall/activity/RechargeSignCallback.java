/*
 * Receives the signed order for an Alipay recharge. When both the "content" and "sign" fields are
 * non-empty, it passes them to RechargeActivity.startAlipayPayment.
 */
package com.valmetor.freecall.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;
import com.umeng.socialize.utils.j;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付回调
 * 
 */
class RechargeSignCallback implements ResponseCallback {
	final RechargeActivity activity;

	RechargeSignCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {

			j.b("TAG", "content：" + content);
            // The loading dialog is dismissed before parsing, so it closes even when the reply is
            // not valid JSON; onError dismisses it as well.
            activity.loadingDialog.dismiss();
			JSONObject jsonObj = new JSONObject(content);

			String paymentInfo = jsonObj.getString("content");
			String sign = jsonObj.getString("sign");
			// An empty field ends the flow here with no message to the user.
			if (!TextUtils.isEmpty(paymentInfo) && !TextUtils.isEmpty(sign)) {
                activity.startAlipayPayment(paymentInfo, sign);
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
