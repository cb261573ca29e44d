/*
 * Fills GiftSearchFragment with the gifts from a search response and shows or hides its empty view
 * by the result count.
 */
package com.valmetor.games.activity.search;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;

import org.json.JSONObject;

class GiftSearchCallback implements ResponseCallback {

	final GiftSearchFragment outer;
	GiftSearchCallback(GiftSearchFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onStart(String tag) {

	}

	@Override
	public void onSuccess(String responseBody) {
		// An empty or null body shows the empty view. A status other than Y, or an exception that
		// is caught and printed, leaves the list and the empty view unchanged.
		if (!TextUtils.isEmpty(responseBody)) {
			JSONObject object;
			try {
				Log.e("----------search_gift----------->", responseBody);
				object = new JSONObject(responseBody);
				String status = object.getString("status");
				if (TextUtils.equals(status, "Y")) {
					// The parsed list replaces gifts wholesale, and showGifts builds a fresh
					// adapter over it.
					outer.gifts = JSON.parseArray(object.getString("list"), GameGiftInfo.class);
					outer.showGifts(outer.giftList, outer.gifts);
					if(outer.gifts.size() == 0){
						outer.emptyLayout.setVisibility(View.VISIBLE);
					}else{
						outer.emptyLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			outer.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(String responseBody) {

	}
}
