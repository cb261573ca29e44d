/*
 * Response callback for a verification-code request on the phone screen. On status "Y" it stores
 * "sendnumber" in the screen's codePhone. Otherwise it formats the server's "info" text and shows
 * it in an error dialog. Parse failures and request errors are dropped without notice.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class SendCodeCallback implements ResponseCallback {
	final Game_Verify_Phone phone; SendCodeCallback(Game_Verify_Phone game_Verify_Phone) {
		this.phone= game_Verify_Phone;
	} @Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if (TextUtils.equals(status, "Y")) {
				String codePhone = jsonObject.getString("sendnumber");
				//取出来的验证码
				phone.codePhone = codePhone;
			} else {
				String info = jsonObject .getString("info");
				phone.showErrorDialog(MessageFormatter.format(phone, info));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		
	} }
