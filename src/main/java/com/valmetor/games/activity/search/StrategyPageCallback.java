/*
 * Handles one page of HotStrategyFragment's strategy list. It parses the "strategy" array into
 * owner.strategies, which holds a single page, and appends it to the cumulative hotStrategies. A
 * page of 20 keeps load-more on and advances pageNumber, while a shorter page removes the
 * listener. It then ends the loading state, refreshes and toggles emptyLayout.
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

class StrategyPageCallback implements ResponseCallback {
    final HotStrategyFragment owner;

    StrategyPageCallback(HotStrategyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String result) {
        try {
            Log.e("--collected-->", result);
            JSONObject obj = new JSONObject(result);
            if (TextUtils.equals(obj.getString("status"), "Y")) {
                owner.strategies = JSON.parseArray(obj.getString("strategy"), Game_Information_Bean.class);
                // A page of exactly 20 is taken to mean more may follow. For example, 25 results
                // arrive as 20 and then 5, and the second page stops loading.
                if (owner.strategies.size() == 20) {
                    owner.strategyList.setOnLoadListener(owner);
                    owner.pageNumber++;
                } else {
                    owner.strategyList.setOnLoadListener(null);
                }
                owner.hotStrategies.addAll(owner.strategies);
                owner.strategyList.onLoadComplete();
                owner.refreshAdapter();
                // Tested against the cumulative list, so the empty layout shows only when no page
                // has yielded any items.
                if (owner.hotStrategies.size() == 0) {
                    owner.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.emptyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        // Only the loading state is ended on error. pageNumber and the listener stay as they were,
        // so the same page can be requested again.
        owner.strategyList.onLoadComplete();
    }
}
