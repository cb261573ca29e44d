package com.net.mokeyandroid.adaptation;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class ModifyDataCallback implements ResponseCallback {

	final PelreRexApplication app;

	ModifyDataCallback(PelreRexApplication mokeyapplication) {
		app = mokeyapplication;
	}

	@Override
	public void onSuccess(String s) {
		try {
			JSONObject statusJs = new JSONObject(s);
			if (TextUtils.equals(statusJs.getString("status"), "Y"))
				app.functionDao.deleteModifyData();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onError(String s) {
		
	}

	@Override
	public void onStart(String s) {
		
	}
}
