/*
 * Replaces the category list in TypesFragment with the list from the server and hands it to the
 * adapter.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valmetor.games.bean.Game_Types_Bean;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TypesResponseHandler implements ResponseCallback {
  final TypesFragment owner;

  TypesResponseHandler(TypesFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    Log.e("tag", "----getH5types>>>>" + str);

    try {
      JSONObject object = new JSONObject(str);
      String status = object.getString("status");
      // Any status other than "Y" keeps the previous list.
      if (TextUtils.equals(status, "Y")) {
        String lists = object.getString("list");
        // The fragment's types field is reassigned rather than filled, so TypesItemClickListener
        // reads the new list on later taps.
        this.owner.types = JSON.parseArray(lists, Game_Types_Bean.class);
        this.owner.typesAdapter.setItems(this.owner.types);
      }
    } catch (JSONException e) {
      // A missing status or list key is only logged.
      e.printStackTrace();
    }

  }

  @Override
  public void onError(String msg) {
  }
}
