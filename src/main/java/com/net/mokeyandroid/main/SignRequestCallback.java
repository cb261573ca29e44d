/*
 * Handles the order-signing request. Both outcomes dismiss the loading dialog, and a non-empty
 * "sign" field in the response starts the Alipay payment with that string.
 */
package com.net.mokeyandroid.main;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignRequestCallback implements ResponseCallback {
    final ExchangeDetailsActivity activity;
    
    SignRequestCallback(final ExchangeDetailsActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onStart(String url) {
		com.umeng.socialize.utils.j.b("TAG", "onstart："+url);
	}
	@Override
	public void onSuccess(String content) {
		try {
			com.umeng.socialize.utils.j.b("TAG", "content："+content);
			// The dialog is dismissed before parsing, so a bad body cannot leave it open.
			activity.loadingDialog.dismiss();
			JSONObject jsonObject = new JSONObject(content);
			// A missing "sign" key throws and is caught, so no payment starts. An empty value is
			// skipped in the same way.
			String sign = jsonObject.getString("sign");
			
			if (!TextUtils.isEmpty(sign)) {
				//启动支付逻辑
			    activity.startAlipayPayment(sign);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onError(String url) {
		com.umeng.socialize.utils.j.b("TAG", "onfail："+url);
		activity.loadingDialog.dismiss();
	}
}
