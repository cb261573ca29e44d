/*
 * Receives the game search response for SearchGameFragment. It appends the parsed games to the
 * fragment's gameList and refreshes their download and install flags, which also redraws the
 * adapter. It then ends the list's loading state. On error it shows a failure toast when possible.
 */
package com.valmetor.games.activity.search;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchCallback implements ResponseCallback {
    final SearchGameFragment owner;

    SearchCallback(SearchGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String response) {
        // A null response is ignored, and onLoadComplete is not called on that path.
        if (response != null) {
            try {
                Log.e("---search_game-->", response);
                JSONObject jsonObject = new JSONObject(response);
                String appList = jsonObject.getString("list");
                List<GameAppInfo> games = JSON.parseArray(appList,
                        GameAppInfo.class);
                // gameList is the same list object the adapter holds, so appending here changes
                // the adapter's data; refreshDownloadState then calls setGames, which notifies the
                // list.
                owner.gameList.addAll(games);
                owner.refreshDownloadState();
                owner.listView.onLoadComplete();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String s) {
        // getActivity and getResources need the fragment attached, so the three-second toast is
        // skipped after it has been detached.
        if (owner.isAdded()) {
            ToastUtil.makeText(owner.getActivity(),
                    owner.getResources().getString(R.string.common_content_fail), null,
                    3000).show();
        }
        // Always runs, so the loading indicator stops even when no toast is shown.
        owner.listView.onLoadComplete();
    }
}
