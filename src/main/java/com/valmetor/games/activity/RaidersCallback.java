/*
 * Response callback that fills the static GamesAppDetail.gameInfoList with strategy entries from
 * the "raiders" array when status is "Y". Other statuses and errors leave the list unchanged, and
 * JSON failures are only printed.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Information_Bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RaidersCallback implements ResponseCallback {
	final GamesAppDetail detail; RaidersCallback(GamesAppDetail game_detailss_main) {
		 detail = game_detailss_main; } @Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String response) {
		try {
			Log.e("tag",
					"---Game_Information_Activity======="
							+ response);
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if (status.equals("Y")) {
				JSONArray arr = jsonObject.optJSONArray("raiders");
				// Because the list is static, each new response replaces it for every detail
				// screen.
				GamesAppDetail.gameInfoList = JSON.parseArray(arr.toString(),
						Game_Information_Bean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		
	} }
