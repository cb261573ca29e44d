/*
 * Turns a search response into suggestion rows on Game_Search, with each result tagged C_TYPE "0".
 * When the status is "Y", the name and id of every "apps" entry go into a new Game_New_Bean, which
 * is appended to the screen's shared suggestions list. A new SuggestionAdapter over that list
 * replaces the one on resultList, and the list is shown only when non-empty. Any other status, or
 * an exception while parsing, changes nothing.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;

import java.util.List;

import org.json.JSONObject;

class SearchGameCallback implements ResponseCallback {
    final Game_Search search;

    SearchGameCallback(Game_Search game_Search) {
        this.search = game_Search;
    }

    public void onStart(String content) {
    }

    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                List<GameAppInfo> appInfos = JSON.parseArray(jsonObject.getString("apps"), GameAppInfo.class);
                for (int i = 0; i < appInfos.size(); i++) {
                    Game_New_Bean game_bean = new Game_New_Bean();
                    game_bean.setC_TYPE("0");
                    game_bean.setC_NAME(((GameAppInfo) appInfos.get(i)).C_NAME);
                    game_bean.setC_ID(((GameAppInfo) appInfos.get(i)).C_ID);
                    // The list is appended to and never reset here. Results from
                    // SearchAppCallback, tagged "1", can sit in the same list as these.
                    this.search.suggestions.add(game_bean);
                }
                // The inner SuggestionAdapter needs the enclosing Game_Search instance, hence the
                // qualified new.
                Game_Search.SuggestionAdapter suggestionAdapter = this.search.new SuggestionAdapter();
                suggestionAdapter.setSuggestions(this.search.suggestions);
                this.search.resultList.setAdapter(suggestionAdapter);
                // The empty check counts every accumulated suggestion, not only this reply's
                // entries. GONE is 8 and VISIBLE is 0.
                if (this.search.suggestions.size() == 0) {
                    this.search.resultList.setVisibility(8);
                    return;
                } else {
                    this.search.resultList.setVisibility(0);
                    return;
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(String error) {
    }
}
