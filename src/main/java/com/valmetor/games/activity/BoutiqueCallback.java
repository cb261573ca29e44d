/*
 * Parses the boutique category response for H5BoutiqueFragment. When status is "Y" it stores the
 * parsed Game_Boutique_Types_Bean list on the fragment's boutiqueTypes and then calls renderTypes,
 * so rendering always sees the new list.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Boutique_Types_Bean;

import org.json.JSONException;
import org.json.JSONObject;

class BoutiqueCallback implements ResponseCallback {
	final H5BoutiqueFragment fragment;

	BoutiqueCallback(H5BoutiqueFragment boutiqueFragment2) {
		fragment = boutiqueFragment2;
	}

	@Override
	public void onStart(String requestUrl) {

	}

	@Override
	public void onSuccess(String content) {
		JSONObject jsonObject;
		try {
			Log.e("tag", "----getBoutique>>>>"+content);
			jsonObject = new JSONObject(content);
			if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
				// The categories are one level down, inside the "index" object. A missing "index"
				// or "categories" key throws JSONException, and then nothing is rendered.
				JSONObject index = jsonObject.getJSONObject("index");
				String cats = index.getString("categories");
				fragment.boutiqueTypes = JSON.parseArray(cats, Game_Boutique_Types_Bean.class);
				fragment.renderTypes();
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

	}

	@Override
	public void onError(String url) {
		
	}
}
