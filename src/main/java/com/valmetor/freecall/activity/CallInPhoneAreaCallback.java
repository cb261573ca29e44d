/*
 * Handles the reply to a phone-area lookup for one number. When the JSON reply has status "Y", its
 * "phoneArea" value is written to that number's call record through
 * CallInActivity.updateCallRecord.
 */
package com.valmetor.freecall.activity;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CallInPhoneAreaCallback implements ResponseCallback {
	final CallInActivity activity;
	private final String phoneNumber;

    CallInPhoneAreaCallback(CallInActivity callInActivity, String number)
    {
        activity = callInActivity;
		phoneNumber = number;
	}

	/**
	 * 响应成功
	 */
	@Override
	public void onSuccess(String content) {
		Log.e("TAG", "CONTENT:" + content);
		try {
			JSONObject jsonObj = new JSONObject(content);
			// Any other status is ignored. A reply that is not JSON, or that lacks "status" or
			// "phoneArea", throws JSONException and only prints the trace.
			if (jsonObj.getString("status").equals("Y")) {
				String carrier = jsonObj.getString("phoneArea");
                activity.updateCallRecord(phoneNumber, carrier);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Log.e("TAG", "onfail:" + error);
	}

	@Override
	public void onStart(String content) {
		Log.e("TAG", "onstart:" + content);
	}
}
