/*
 * Handles the event detail response. It hides the loading dialog and copies the C_SHAREURL value
 * (kept in unusedText), the ids and the like count from the "activity" object onto
 * Game_On_EventDetailActivity. It then shows the count and loads that URL.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载详情数据的事件
 */
class EventDetailCallback implements ResponseCallback{
	final Game_On_EventDetailActivity activity;
	
	EventDetailCallback(Game_On_EventDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart(String content) {

	}

	@Override
	public void onSuccess(String result) {
		// Dismissed first, so the dialog closes whether or not parsing succeeds.
		activity.loadingDialog.dismiss();
		Log.e("tag", "contentdedede-dede---------"+result);
		try{
			JSONObject object = new JSONObject(result);
			JSONObject info = object.getJSONObject("activity");
			activity.unusedText = info.getString("C_SHAREURL");
			activity.sourceId = info.getString("C_GID");
			activity.targetId = info.getString("C_ID");
			activity.likeCount = Integer.valueOf(info.getString("C_COUNT"));
			activity.likeCountView.setText(String.valueOf(activity.likeCount));
			// Runs last, after every field has been read; a missing key throws JSONException
			// earlier, and the page is then never loaded.
			activity.loadUrl(activity.unusedText);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String content) {
		activity.loadingDialog.dismiss();
	}

}
