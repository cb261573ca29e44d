/*
 * Turns the single-game response to H5GameFragment's request into one GameAppInfo row and hands it
 * to the fragment's adapter.
 */
package com.valmetor.games.activity.search;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class H5GameCallback implements ResponseCallback {

	final H5GameFragment outer;
	H5GameCallback(H5GameFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onStart(String tag) {

	}

	@Override
	public void onSuccess(String responseBody) {
		// All six fields are read before the list is cleared. A missing key throws JSONException,
		// which is caught, so the previous row stays in place.
		Log.e("tag", "----getH5Rank>>>>" + responseBody);
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			String status = jsonObject.getString("status");
			// A status other than Y is ignored and gives no feedback.
			if (TextUtils.equals(status, "Y")) {
				JSONObject appJs = jsonObject.getJSONObject("h5Game");
				GameAppInfo appBean = new GameAppInfo();
				appBean.C_NAME = appJs.getString("C_NAME");
				appBean.startCnts = appJs.getString("STARTCNTS");
				appBean.C_LOGOURL = appJs.getString("C_LOGOURL");
				appBean.C_TITLE = appJs.getString("C_TITLE");
				appBean.C_APPURL = appJs.getString("C_APPURL");
				appBean.C_ID = appJs.getString("C_ID");
				// The list is cleared first, so a repeated response replaces the row.
				outer.h5Games.clear();
				outer.h5Games.add(appBean);

				outer.h5Adapter.setApps(outer.h5Games);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(String responseBody) {
		// The toast is skipped once the fragment is detached, because getResources then throws
		// IllegalStateException.
		if(outer.isAdded()){
			ToastUtil.makeText(outer.getActivity(), outer.getResources().getString(R.string.common_content_fail), null,
					3000).show();
		}
	}
}
