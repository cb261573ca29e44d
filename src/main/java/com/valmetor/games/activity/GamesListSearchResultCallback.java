/*
 * Handles the second search response: "apps" entries are appended to activity.newGames with type
 * "1", after any added earlier, and the whole list is shown through a fresh NewGameAdapter. On
 * status "Y" the history list is hidden and historyPicked is set, which lets the text watcher
 * search on later typing.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONObject;

class GamesListSearchResultCallback implements ResponseCallback {
	final GamesListActivity activity; GamesListSearchResultCallback(GamesListActivity game_list_main) {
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
					gameNewBean.setC_TYPE("1");
					gameNewBean.setC_NAME(_list.get(i).C_NAME);
					gameNewBean.setC_ID(_list.get(i).C_ID);
					activity.newGames.add(gameNewBean);
				}
				// A new adapter is built each time over the full newGames list, so items from both
				// searches appear together.
				GamesListActivity.NewGameAdapter adapter = activity. new NewGameAdapter();
				adapter.updateList(activity.newGames);
				activity.searchResultListView.setAdapter(adapter);
				// Checked after appending, so the empty toast appears only when both searches
				// together found nothing.
				if (activity.newGames.size() == 0) {
					activity.searchResultListView.setVisibility(View.GONE);
					ToastUtil.makeText(activity, activity
							.getResources()
							.getString(R.string.game_search_content_empty), null,
							3000).show();
				} else {
					activity.searchResultListView.setVisibility(View.VISIBLE);
				}
				activity.historyListView.setVisibility(View.GONE);
				activity.historyPicked = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		
	} }
