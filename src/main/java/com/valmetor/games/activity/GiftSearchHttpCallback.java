/*
 * Shows the gifts found for a chosen game on Game_Gift_Search. A non-empty reply with status "Y"
 * has its "list" array parsed into activity.gifts and shown in resultList. The search empty layout
 * appears only when no gifts came back. An empty reply shows the general empty layout instead.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;

import org.json.JSONObject;

class GiftSearchHttpCallback implements ResponseCallback {
    final Game_Gift_Search activity;

    GiftSearchHttpCallback(Game_Gift_Search activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {

    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                Log.e("----------search_gift----------->", result);
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");

                if (TextUtils.equals(status, "Y")) {
                    String list = jsonObject.getString("list");

                    activity.gifts = JSON.parseArray(list, GameGiftInfo.class);
                    activity.showSearchResults(activity.resultList, activity.gifts);

                    if (activity.gifts.size() == 0) {
                        activity.searchEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.searchEmptyLayout.setVisibility(View.GONE);
                    }
                }
                // searchEnabled is restored after any reply that parses, whatever its status, so
                // typing can search apps again. It stays false if the reply was empty or parsing
                // threw.
                activity.searchEnabled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String ex) {

    }
}
