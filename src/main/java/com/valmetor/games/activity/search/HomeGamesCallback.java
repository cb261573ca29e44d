/*
 * Handles the strategy response for GameStrategyFragment. When status is "Y", it parses "games"
 * into owner.games and builds a row list with an empty bean at the banner slot. It rebinds that
 * list to the adapter and list view, has the list build its rows, and shows the find-more button.
 * Any other status hides the button. Unless parsing throws, it then asks the host
 * GamesListActivity to resize its pager with 2, so the fragment must live in that activity.
 */
package com.valmetor.games.activity.search;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.activity.GamesListActivity;
import com.valmetor.games.bean.Game_Information_Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HomeGamesCallback implements ResponseCallback {
    final GameStrategyFragment owner;

    HomeGamesCallback(GameStrategyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart(String url) {
        Log.e("TAG", "攻略onstart");
    }

    @Override
    public void onSuccess(String result) {
        try {
            Log.e("--??", result);
            JSONObject obj = new JSONObject(result);
            if (TextUtils.equals(obj.getString("status"), "Y")) {
                owner.games = JSON.parseArray(obj.getString("games"), Game_Information_Bean.class);
                List<Game_Information_Bean> dataValues = new ArrayList<>();
                // Inserts the placeholder before index 3 when there are more than 3 games,
                // otherwise before index 2. For example, g0..g4 become g0,g1,g2,placeholder,g3,g4.
                // With only 2 games, index 2 is never reached and no placeholder is added.
                for (int i = 0; i < owner.games.size(); i++) {
                    // an empty placeholder entry marks where the banner is shown
                    if (i == (owner.games.size() > 3 ? 3 : 2)){
                        dataValues.add(new Game_Information_Bean());
                    }
                    dataValues.add(owner.games.get(i));
                }
                owner.adapter.setData(dataValues, owner.getActivity());
                // The adapter is set again before populateViews so the list builds from the new
                // rows.
                owner.listView.setAdapter(owner.adapter, owner.getActivity());
                owner.listView.populateViews();
                owner.findMoreButton.setVisibility(View.VISIBLE);
            } else {
                owner.findMoreButton.setVisibility(View.GONE);
            }
            ((GamesListActivity) owner.getActivity()).resizePager(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        Log.e("TAG", "攻略onfail");
        // A failed request hides the find-more button, but the pager is not resized.
        owner.findMoreButton.setVisibility(View.GONE);
    }

}
