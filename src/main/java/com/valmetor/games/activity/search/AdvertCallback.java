/*
 * Handles the advert response for GameStrategyFragment. When the JSON status is "Y", the "advert"
 * array is parsed with fastjson into GameAdvertBean objects and handed to the fragment's
 * showAdverts. Start and error notifications do nothing.
 */
package com.valmetor.games.activity.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAdvertBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdvertCallback implements ResponseCallback {
    final GameStrategyFragment callback;

    AdvertCallback(GameStrategyFragment callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // getString throws JSONException if "status" or "advert" is missing; the catch below
            // only prints it, so no adverts are shown.
            String status = obj.getString("status");
            // TextUtils.equals accepts null, and any status other than "Y" leaves the banner
            // untouched.
            if (TextUtils.equals(status, "Y")) {
                String data = obj.getString("advert");
                List<GameAdvertBean> list = JSON.parseArray(data,
                        GameAdvertBean.class);
                callback.showAdverts(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

    }
}
