/*
 * Handles the advert request's response for a BoutiqueFragment: when the JSON status is "Y", the
 * "advert" array replaces the fragment's advertList and is handed to showAdverts. The start and
 * error callbacks do nothing.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmetor.games.bean.GameAdvertBean;

import org.json.JSONObject;

/**
 * 广告获取结果回调
 * 
 */
class AdvertResponseHandler implements com.example.ichujian.http.ResponseCallback {

    final BoutiqueFragment owner;

    AdvertResponseHandler(BoutiqueFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String paramString) {
        // A malformed body, a missing "status" or "advert" key, or a parse failure lands in the
        // catch and leaves advertList as it was; any status other than "Y" also leaves it
        // untouched.
        try {
            JSONObject jo = new JSONObject(paramString);
            String status = jo.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String adstring = jo.getString("advert");
                owner.advertList = JSON.parseArray(adstring,
                        GameAdvertBean.class);

                owner.showAdverts(owner.advertList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String paramString) {

    }

    @Override
    public void onError(String paramString) {

    }
}
