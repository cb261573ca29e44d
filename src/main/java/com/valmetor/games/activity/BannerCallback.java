/*
 * Handles the banner response for H5BoutiqueFragment. On status "Y" it parses the "advert" array
 * into the fragment's bannerAdverts, shows the banner, and only then calls loadBoutique, so the
 * boutique request follows a successful banner load. A failed request or another status stops that
 * chain, and the failure is only logged.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GAME_H5BADVERT_Bean;

import org.json.JSONException;
import org.json.JSONObject;

class BannerCallback implements ResponseCallback {
	final H5BoutiqueFragment fragment;

	BannerCallback(H5BoutiqueFragment boutiqueFragment2) {
		fragment = boutiqueFragment2;
	}

	@Override
	public void onStart(String requestUrl) {
		
	}

	@Override
	public void onSuccess(String content) {
		try {
			Log.e("tag", "----getBanner>>>>"+content);
			JSONObject jsonObject = new JSONObject(content);
			if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
				String advStr = jsonObject.getString("advert");
				// The list is stored on the fragment before showBanner runs, so later fragment
				// code can read the same adverts.
				fragment.bannerAdverts = JSON.parseArray(advStr, GAME_H5BADVERT_Bean.class);
				fragment.showBanner(fragment.bannerAdverts);
				fragment.loadBoutique();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String url) {
		Log.e("tag", "--fail--content>>>>"+url);
	}
}
