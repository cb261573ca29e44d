/*
 * Handles the response to one ranking page request. It parses the "games" array into GameAppInfo
 * beans, appends them to the fragment's shared gameList, refreshes the download and install flags,
 * and ends the list's loading state. On error it shows a failure toast only while the fragment is
 * attached, and it still ends loading in that case.
 */
package com.valmetor.games.activity;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GameRankCallback implements ResponseCallback{

	final GameRankFragment gameRankFragment;
	
	
	GameRankCallback(GameRankFragment g) {
		this.gameRankFragment = g;
	}
	
	@Override
	public void onStart(String url) {
		
	}

	@Override
	public void onSuccess(String result) {
		try {
		if (result != null) {
            JSONObject jObject = new JSONObject(result);
            String game = jObject.getString("games");
            List<GameAppInfo> beans = JSON.parseArray(game,GameAppInfo.class);                   
            // Twenty items counts as a full page, so more may follow: load-more stays on and
            // pageIndex moves to the next page. A shorter page, including an empty one, turns
            // load-more off and leaves pageIndex unchanged.
            if (beans.size() == 20) {
            	 gameRankFragment.listView.setOnLoadListener(gameRankFragment);
            	 gameRankFragment.pageIndex++;
            }else{
            	//没有更多数据，禁用加载更多
            	gameRankFragment.listView.setOnLoadListener(null);
            }
            // The adapter holds this same list, so appending here and then notifying through
            // refreshDownloadState is what makes the new rows appear.
            gameRankFragment.gameList.addAll(beans);
            gameRankFragment.refreshDownloadState();
            gameRankFragment.listView.onLoadComplete();
        }
		} catch (JSONException e) {
			// A body that is not JSON, or that has no "games" key, ends up here, and
			// onLoadComplete is then not reached.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String msg) {
		// getResources needs the fragment to be attached to an activity, so the toast is skipped
		// once it is detached.
		if (gameRankFragment.isAdded()) {
			ToastUtil.makeText(gameRankFragment.getActivity(), gameRankFragment.getResources().getString(R.string.common_content_fail),null,3000).show();
		}
		gameRankFragment.listView.onLoadComplete();
	}

}
