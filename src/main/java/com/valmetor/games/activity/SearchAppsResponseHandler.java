/*
 * Turns an app search reply into rows for Game_Strategy_Search. Each GameAppInfo in "apps" becomes
 * a Game_New_Bean carrying type "0", name and id, and is appended to the activity's newGameList. A
 * fresh NewGameAdapter over that list is then attached to resultListView, and the list view is
 * hidden when the list is empty.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;

import java.util.List;

import org.json.JSONObject;

class SearchAppsResponseHandler implements ResponseCallback {

    final Game_Strategy_Search activity;

    SearchAppsResponseHandler(Game_Strategy_Search game_strategy_search) {

        super();
        activity = game_strategy_search;
        
    }

    @Override
    public void onError(String s) {
        
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                List list = JSON.parseArray(jsonObject.getString("apps"),
                        GameAppInfo.class);
                // Items are appended, so entries already in newGameList stay in front of the new
                // ones.
                for (int i = 0; i < list.size(); i++) {
                    Game_New_Bean game_new_bean = new Game_New_Bean();
                    // Every item built from this reply gets type "0".
                    game_new_bean.setC_TYPE("0");
                    game_new_bean
                            .setC_NAME(((GameAppInfo) list.get(i)).C_NAME);
                    game_new_bean.setC_ID(((GameAppInfo) list.get(i)).C_ID);
                     activity.newGameList.add(game_new_bean);
                }

                 // NewGameAdapter is an inner class of Game_Strategy_Search, so it is created
                 // through the activity instance. A new adapter is attached on each reply.
                 Game_Strategy_Search.NewGameAdapter adapter =  activity.new NewGameAdapter();
                adapter.setItems(activity.newGameList);
                this.activity.resultListView.setAdapter(adapter);

                // The list view is hidden only when newGameList holds nothing at all. For example,
                // an empty "apps" array with no earlier entries hides it.
                if (activity.newGameList.size() == 0)
                     activity.resultListView.setVisibility(View.GONE);
                else
                     activity.resultListView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Parse failures are only logged and leave the list as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {
    }
}
