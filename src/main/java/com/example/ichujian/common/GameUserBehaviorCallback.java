/*
 * Handles the reply to StatisticsReporter's game-item behavior report; only onSuccess acts,
 * logging the behavior type carried over from the request next to the server's result.
 */
package com.example.ichujian.common;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

class GameUserBehaviorCallback implements ResponseCallback{
	final StatisticsReporter client;
	private final String type;
	GameUserBehaviorCallback(StatisticsReporter x,String t){
		this.client =x;
		this.type=t;
	}
	@Override
	public void onStart(String data) {
		
	}

	@Override
	public void onError(String data) {
		
	}

	@Override
	public void onSuccess(String result) {
		Log.e("tag", "-----游戏子项用户行为接口>>>>" +type+"---->>"+ result);
	}
	
}
