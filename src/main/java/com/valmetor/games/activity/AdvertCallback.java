/*
 * Handles the banner-advert response for GameHomeFragment. When the JSON status is "Y" it parses
 * the "advert" string into GameAdvertBean objects and hands them to showBannerAds. Any other
 * status, or a body missing these keys, leaves the banner untouched, and a start or error callback
 * does nothing.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAdvertBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdvertCallback implements ResponseCallback {
	final GameHomeFragment fragment;

	AdvertCallback(GameHomeFragment gameHomeFragment) {
		fragment = gameHomeFragment;
	}

	@Override
	public void onStart(String requestUrl) {
		
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
				String advStr = jsonObject.getString("advert");
				List<GameAdvertBean> ads = JSON.parseArray(advStr, GameAdvertBean.class);
				fragment.showBannerAds(ads);
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String url) {
		
	}
	
}
