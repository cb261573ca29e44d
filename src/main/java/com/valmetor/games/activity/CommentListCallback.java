/*
 * Receives the review-list reply requested by GameCommentFragment.loadComments and parses it as
 * JSON. When status equals "Y", it passes the gameReviewList array to showComments for rendering.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentListCallback implements ResponseCallback {

    final GameCommentFragment fragment;

    CommentListCallback(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String string) {
    }

    @Override
    public void onSuccess(String string) {
        Log.e("tag", "---comment>>>>" + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String status = jsonObject.getString("status");
            // Any other status leaves the list as it was. Malformed JSON, a missing key, or an
            // exception thrown inside showComments ends up in the catch below and is only printed.
            if (TextUtils.equals(status, "Y")) {
                JSONArray jsonArray = jsonObject.getJSONArray("gameReviewList");
                fragment.showComments(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String string) {
    }
}
