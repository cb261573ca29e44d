/*
 * Fills Game_H5_moreTypes with the game list from the server, replacing gameList as a whole rather
 * than appending to it.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valmetor.games.bean.GameAppInfo;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MoreTypesResponseHandler implements ResponseCallback {
  final Game_H5_moreTypes owner;

  MoreTypesResponseHandler(Game_H5_moreTypes types) {
    this.owner = types;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    Log.e("tag", "----getH5moreinfo>>>>" + str);

    try {
      JSONObject object = new JSONObject(str);
      String status = object.getString("status");
      // Only a status of "Y" updates the list; any other status leaves the previous list on
      // screen.
      if (TextUtils.equals(status, "Y")) {
        String game = object.getString("apps");
        // The apps value is read as a string and parsed with fastjson into GameAppInfo objects.
        this.owner.gameList = JSON.parseArray(game, GameAppInfo.class);
        this.owner.adapter.setApps(this.owner.gameList);
      }
    } catch (JSONException e) {
      // A missing status or apps key is only logged.
      e.printStackTrace();
    }

  }

  @Override
  public void onError(String msg) {
  }
}
