/*
 * Parses the current user's rating reply requested by GameCommentFragment.loadUserGrade. On status
 * "Y" it reads the first object of the userRating array.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class UserGradeCallback implements ResponseCallback {
    final GameCommentFragment fragment;

    UserGradeCallback(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String string) {
    }

    @Override
    public void onSuccess(String string) {
        Log.e("tag", "---getUserGrade>>>>" + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                JSONArray jsonArray = jsonObject.getJSONArray("userRating");
                // An empty array makes getJSONObject(0) throw JSONException, which the catch below
                // prints.
                jsonArray.getJSONObject(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String string) {
    }
}
