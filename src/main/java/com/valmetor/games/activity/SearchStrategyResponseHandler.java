/*
 * Handles the reply to a strategy search in Game_Strategy_Search. An empty body shows emptyLayout.
 * Otherwise, a "Y" status replaces gameInfoList with the "strategy" array, renders it into
 * resultListView, and shows emptySearchLayout only when no results came back. After any reply that
 * parses, suppressSearch is set to true.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Information_Bean;

import org.json.JSONObject;

class SearchStrategyResponseHandler implements ResponseCallback {

    final Game_Strategy_Search activity;

    SearchStrategyResponseHandler(Game_Strategy_Search game_strategy_search) {

        super();
        activity = game_strategy_search;
        
    }

    @Override
    public void onError(String s) {
        
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s))
            try {
                Log.e("----------search----------->", s);
                JSONObject jsonObject = new JSONObject(s);
                if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                     // The list is replaced rather than appended. SearchResultItemClickListener
                     // reads this same list, so tapped positions line up with the rows just shown.
                     activity.gameInfoList = JSON.parseArray(
                            jsonObject.getString("strategy"),
                            Game_Information_Bean.class);
                     activity.showGameInfoList(
                             activity.resultListView, activity.gameInfoList);

                    if ( activity.gameInfoList.size() == 0)
                         activity.emptySearchLayout
                                .setVisibility(View.VISIBLE);
                    else
                         activity.emptySearchLayout
                                .setVisibility(View.GONE);
                }
                 // This runs for any status value, but it is skipped when parsing throws before
                 // reaching it.
                 activity.suppressSearch = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
             activity.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart(String s) {
    }
}
