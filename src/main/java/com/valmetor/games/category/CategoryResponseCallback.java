/*
 * Handles a category page response. When status is "Y" it parses "list" into games, appends them
 * to the fragment's gameList, shows or hides the empty view, sets or clears the load-more listener
 * and refreshes row state.
 */
package com.valmetor.games.category;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;

import java.util.List;

import org.json.JSONObject;

class CategoryResponseCallback implements ResponseCallback {
	final CategoryFragment fragment;

	CategoryResponseCallback(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart(String responseBody) {

	}

	@Override
	public void onSuccess(String responseBody) {
		Log.e("TAG", "item:" + responseBody);
		// Closes the dialog opened in onCreateView.
		fragment.loadingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(responseBody);
			String status = json.getString("status");
			if (TextUtils.equals(status, "Y")) {
				List<GameAppInfo> games = JSON.parseArray(
						json.getString("list"), GameAppInfo.class);
				// a full page of 20 means more pages may follow
				if (games.size() == 20) {
					fragment.listView.setOnLoadListener(fragment);
					fragment.pageIndex++;
				} else {
					fragment.listView.setOnLoadListener(null);
				}
				fragment.gameList.addAll(games);
				// Checks the whole list, so a short later page does not bring back the empty view.
				if (fragment.gameList.size() == 0) {
					fragment.emptyView.setVisibility(View.VISIBLE);
				} else {
					fragment.emptyView.setVisibility(View.GONE);
				}
				fragment.updateGameStatus();
			}
			fragment.listView.onLoadComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		fragment.listView.onLoadComplete();
	}

}
