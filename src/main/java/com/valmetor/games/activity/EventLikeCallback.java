/*
 * Records whether the event was already liked. On status "Y", the FLAG string from the "islike"
 * object is stored in likeState on Game_On_EventDetailActivity.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

/**
 * 检测活动是否点赞过的事件
 *
 */
class EventLikeCallback implements ResponseCallback{
	final Game_On_EventDetailActivity activity;
	
	EventLikeCallback(Game_On_EventDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart(String content) {
		
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject object=new JSONObject(result);
			String status=object.getString("status");
			// Any other status leaves likeState as it was; parse failures and onError are likewise
			// ignored.
			if(TextUtils.equals(status, "Y")){
				JSONObject jsonObject = object.getJSONObject("islike");
				activity.likeState = jsonObject.getString("FLAG");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String content) {
		
	}

}
