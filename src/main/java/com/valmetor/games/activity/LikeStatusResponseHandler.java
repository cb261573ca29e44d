/*
 * Sets whether the like button in Game_Information_DetailActivity can be tapped, based on the
 * islike flag sent by the server.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class LikeStatusResponseHandler implements ResponseCallback {
  final Game_Information_DetailActivity owner;

  LikeStatusResponseHandler(Game_Information_DetailActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    try {
      JSONObject object = new JSONObject(str);
      String status = object.getString("status");
      // If status is not "Y", the button keeps its current clickable state.
      if (TextUtils.equals(status, "Y")) {
        object = object.getJSONObject("islike");
        String islike = object.getString("FLAG");
        // A FLAG of "0" makes the button clickable, and any other value, such as "1", disables it.
        if (TextUtils.equals(islike, "0")) {
          this.owner.likeButton.setClickable(true);
        } else {
          this.owner.likeButton.setClickable(false);
        }
      }
    } catch (Exception e) {
      // Any parse failure, including a missing islike object, is only logged and leaves the button
      // as it was.
      e.printStackTrace();
    }

  }

  @Override
  public void onError(String msg) {
  }
}
