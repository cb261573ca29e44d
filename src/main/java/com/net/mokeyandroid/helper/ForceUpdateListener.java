/*
 * Handles the silent update check made at launch. When the reply says an update exists ("yesorno"
 * is "Y") and that it is forced ("isforce" is "1"), it sets the application-wide isForceUpdate
 * flag. Start and error callbacks do nothing, and a malformed reply or one missing a key is only
 * printed.
 */
package com.net.mokeyandroid.helper;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ForceUpdateListener implements ResponseCallback {

	ForceUpdateListener() {
	}

	@Override
	public void onStart(String retObj) {
	}

	@Override
	public void onSuccess(String retObj) {
		try {
			JSONObject jsonobj = new JSONObject(retObj);
			if (jsonobj.getString("yesorno").equals("Y")) {
				if ("1".equals(jsonobj.getString("isforce"))) {
					Log.e("setenableTouch", "---->false");
					PelreRexApplication.getInstance().isForceUpdate = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String retObj) {
	}
}
