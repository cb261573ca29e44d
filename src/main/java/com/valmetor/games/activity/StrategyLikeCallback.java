/*
 * Reads a strategy's like state. A "Y" response copies islike.FLAG into the activity's likedFlag,
 * and any other status, parse failure or request error leaves likedFlag unchanged.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class StrategyLikeCallback implements ResponseCallback {
    /** Associated activity instance */
    final Game_Strategay_DetailActivity activity;

    StrategyLikeCallback(Game_Strategay_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if (TextUtils.equals(object.getString("status"), "Y")) {
                JSONObject likeStatus = object.getJSONObject("islike");
                // FLAG is stored as the raw string; nothing here converts it.
                this.activity.likedFlag = likeStatus.getString("FLAG");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onError(String url) {
    }
}
