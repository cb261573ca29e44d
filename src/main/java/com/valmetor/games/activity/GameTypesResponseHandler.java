/*
 * Receives the game type list response and, on success, replaces the fragment's types and passes
 * them to its adapter for display.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Types_Bean;

import org.json.JSONObject;

class GameTypesResponseHandler implements ResponseCallback {

    final GameTypesFragment fragment;

    GameTypesResponseHandler(GameTypesFragment gametypesfragment) {

        super();
        fragment = gametypesfragment;
        
    }

    /**
     * Errors and the request start are ignored, so the list keeps whatever it last showed.
     */
    @Override
    public void onError(String s) {
        
    }

    @Override
    public void onStart(String s) {
        
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Only a status of exactly "Y" updates the list; malformed JSON or a missing key
            // throws, gets printed, and leaves types and adapter unchanged.
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                 fragment.types = JSON.parseArray(
                        jsonObject.getString("list"),
                        Game_Types_Bean.class);
                 fragment.adapter
                        .setItems(fragment.types);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
