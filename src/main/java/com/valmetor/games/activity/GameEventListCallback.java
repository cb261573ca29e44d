/*
 * Handles the reply for one page of the event list: parsed events are appended to the screen's
 * shared list and adapter, and a failed or empty page steps the page number back.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_On_EventBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载活动列表数据的回调
 *
 */
class GameEventListCallback implements ResponseCallback{
	final Game_On_EventListActivity activity;
	
	GameEventListCallback(Game_On_EventListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart(String content) {

	}

	@Override
	public void onSuccess(String result) {
		try { 
			Log.e("tag", "---Game_On_EventListActivity======="+result);
			JSONObject jsonObject=new JSONObject(result);
			String status=jsonObject.getString("status");
			if(status.equals("Y")){
				JSONArray array=jsonObject.optJSONArray("activities");
				if(array==null||array.length()==0){
					// Stepping back makes the next load request this same page again.
					activity.pageNumber=activity.pageNumber-1;
				}else{
					List<Game_On_EventBean> lists=JSON.parseArray(array.toString(), Game_On_EventBean.class);
					activity.events.addAll(lists);
					// The adapter gets the whole accumulated list, not only this page.
					activity.eventAdapter.setItems(activity.events);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after success, a non-Y status or a JSONException alike, ending the list's loading
		// state.
		activity.eventListView.onLoadComplete();
	}

	@Override
	public void onError(String content) {
		activity.pageNumber=activity.pageNumber-1;
		activity.eventListView.onLoadComplete();
	}

}
