/*
 * Handles one page of the strategy list for StrategyListFragment. On status "Y" it parses
 * "strategy" into pageItems and appends them to the cumulative strategies list. A full page of 20
 * keeps load-more on and moves pageNumber forward, while a shorter page turns it off. It then ends
 * the list's loading state, refreshes the adapter and shows the empty view only when nothing has
 * been loaded.
 */
package com.valmetor.games.activity.search;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Information_Bean;

import org.json.JSONException;
import org.json.JSONObject;

class StrategyListCallback implements ResponseCallback {
    final StrategyListFragment owner;

    StrategyListCallback(StrategyListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(String result) {
        owner.loadingDialog.dismiss();
        try {
            Log.e("--collected-->", result);
            JSONObject obj = new JSONObject(result);
            if (TextUtils.equals(obj.getString("status"), "Y")) {
                owner.pageItems = JSON.parseArray(obj.getString("strategy"), Game_Information_Bean.class);
                // 20 matches the pageSize sent by requestPage. For example, 45 results arrive as
                // 20, 20 and 5: pageNumber goes 1 to 2 to 3, and the page of 5 removes the load
                // listener.
                if (owner.pageItems.size() == 20) {
                    owner.listView.setOnLoadListener(owner);
                    owner.pageNumber++;
                } else {
                    owner.listView.setOnLoadListener(null);
                }
                owner.strategies.addAll(owner.pageItems);
                // Runs only for status "Y". Another status or a parse error leaves the list in its
                // loading state and the adapter unchanged.
                owner.listView.onLoadComplete();
                owner.refreshAdapter();
                if (owner.strategies.size() == 0) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                } else {
                    owner.emptyView.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        owner.loadingDialog.dismiss();
        owner.listView.onLoadComplete();
    }
}
