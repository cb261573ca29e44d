/*
 * Receives the gift index for GiftListFragment. On status "Y" it parses the index.categories array
 * with fastjson into the fragment's sections and asks the fragment to rebuild its section views.
 * Empty bodies, other statuses, parse failures and errors leave the current sections untouched.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Gift_Type_Bean;

import org.json.JSONObject;

class GiftIndexCallback implements ResponseCallback {
    final GiftListFragment fragment;

    GiftIndexCallback(GiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                String status = json.getString("status");
                if (TextUtils.equals(status, "Y")) {
                    JSONObject data = json.getJSONObject("index");
                    // This replaces the fragment's list rather than appending to it, so
                    // refreshSections draws only the new categories.
                    fragment.sections = JSON.parseArray(data.getString("categories"), Game_Gift_Type_Bean.class);
                    fragment.refreshSections();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String content) {

    }
}
