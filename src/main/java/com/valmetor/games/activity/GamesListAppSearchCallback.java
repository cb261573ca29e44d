/*
 * Handles the app-search response for the games list: on status "Y" each entry of the "apps" JSON
 * array becomes a Game_New_Bean with type "0" and is appended to activity.newGames. Then the H5
 * search starts for the current search-box text, so that second search runs only after the app
 * results are in.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;

import java.util.List;

import org.json.JSONObject;

class GamesListAppSearchCallback implements ResponseCallback {
	final GamesListActivity activity; GamesListAppSearchCallback(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if (TextUtils.equals(status, "Y")) {
				String apps = jsonObject.getString("apps");
				List<GameAppInfo> _list = JSON.parseArray(apps,
						GameAppInfo.class);
				for (int i = 0; i < _list.size(); i++) {
					Game_New_Bean gameNewBean = new Game_New_Bean();
					gameNewBean.setC_TYPE("0");
					gameNewBean.setC_NAME(_list.get(i).C_NAME);
					gameNewBean.setC_ID(_list.get(i).C_ID);
					activity.newGames.add(gameNewBean);
				}
				activity. searchH5(activity.searchEdit.getText().toString());
			}
		} catch (Exception e) {
			// Any JSON failure, such as a missing key, is only printed, so no entries are added
			// and searchH5 is not called.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		
	} }
