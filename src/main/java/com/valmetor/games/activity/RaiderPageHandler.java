/*
 * Handles one page of strategy results for StrategyFragment. When status is "Y", it parses the
 * "raiders" array into Game_Information_Bean items and appends them to fragment.strategies. It
 * then advances pageNumber only for a full page, sets the load-more state and redraws through
 * showStrategies. Other statuses and errors leave the fragment unchanged.
 */
package com.valmetor.games.activity;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Information_Bean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RaiderPageHandler implements ResponseCallback {

    final StrategyFragment fragment;

    RaiderPageHandler(StrategyFragment gamestrategyfragment) {
        
        super();
        fragment = gamestrategyfragment;
        
    }

    @Override
    public void onError(String s) {
        
    }

    @Override
    public void onSuccess(String s) {
        JSONObject jsonObject;
        
        try {
            android.util.Log.e(
                    "tag",
                    (new StringBuilder( "---brandsearchdetail=======")).append( s)
                            .toString());
            jsonObject = new JSONObject( s);
            if ( jsonObject.getString("status").equals("Y")) {
                List list = JSON.parseArray( jsonObject.optJSONArray("raiders").toString(), Game_Information_Bean.class);
                // A full page of 20 means more pages may follow
                if ( list.size() == 20) {
                     // For example, 20 items at pageNumber 1 make it 2 and set state 0. 13 items
                     // keep pageNumber at 1 and set state 2.
                     fragment.pageNumber = 1 +  fragment.pageNumber;
                     fragment.updateLoadMoreState(0);
                } else {
                     fragment.updateLoadMoreState(2);
                }
                 // The page is appended rather than replacing the list, so pages build up in
                 // order. Redrawing comes after the append so the new items are shown.
                 fragment.strategies.addAll(list);
                 fragment.showStrategies();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {
    }
}
