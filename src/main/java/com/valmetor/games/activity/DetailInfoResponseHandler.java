/*
 * Handles the detail-info response for Game_Information_DetailActivity. It copies fields of the
 * "information" object into the activity, shows the like count and then loads the share URL. The
 * start and error callbacks do nothing.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DetailInfoResponseHandler implements ResponseCallback {
  final Game_Information_DetailActivity owner;

  DetailInfoResponseHandler(Game_Information_DetailActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    Log.e("tag", "--contentdedede-dede---------" + str);

    try {
      // A missing key stops the chain at that point: fields already copied stay set, but the page
      // is not loaded.
      JSONObject object = (new JSONObject(str)).getJSONObject("information");
      this.owner.shareUrl = object.getString("C_SHAREURL");
      this.owner.infoId = object.getString("C_GID");
      this.owner.infoTitle = object.getString("C_ID");
      // C_COUNT arrives as a string and is parsed to an integer, so "12" becomes 12.
      this.owner.likeCount = Integer.valueOf(object.getString("C_COUNT"));
      this.owner.likeCountView.setText(String.valueOf(this.owner.likeCount));
      // The page loads last, after shareUrl has been set from this same response.
      this.owner.loadUrl(this.owner.shareUrl);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onError(String msg) {
  }
}
