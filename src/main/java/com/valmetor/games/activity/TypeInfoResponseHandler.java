/*
 * Handles one page of games for a category in Game_H5_TypesInfo. It closes the progress dialog,
 * appends the parsed GameAppInfo list to apps and decides from the page size whether more pages
 * can load. It shows the empty layout only when nothing has been loaded at all.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valmetor.games.bean.GameAppInfo;
import com.example.ichujian.http.ResponseCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TypeInfoResponseHandler implements ResponseCallback {
  final Game_H5_TypesInfo owner;

  TypeInfoResponseHandler(Game_H5_TypesInfo info) {
    this.owner = info;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    Log.e("tag", "----getH5typesinfo>>>>" + str);
    // The dialog is dismissed first, so it closes even if parsing fails below.
    this.owner.progressDialog.dismiss();

    try {
      JSONObject obj = new JSONObject(str);
      String status = obj.getString("status");
      if (TextUtils.equals(status, "Y")) {
        String lists = obj.getString("list");
        List games = JSON.parseArray(lists, GameAppInfo.class);
        // A full page of 20 means more may follow
        if (games.size() == 20) {
          this.owner.listView.setOnLoadListener(this.owner);
          this.owner.pageIndex += 1;
        } else {
          // Fewer than 20 items, for example 12, removes the load listener and ends paging.
          this.owner.listView.setOnLoadListener(null);
        }

        this.owner.apps.addAll(games);
        this.owner.listView.onLoadComplete();
        this.owner.adapter.setApps(this.owner.apps);
        // The check is on the accumulated apps, so an empty later page keeps the earlier items and
        // keeps the empty layout hidden.
        if (this.owner.apps.size() == 0) {
          this.owner.emptyLayout.setVisibility(0);
        } else {
          this.owner.emptyLayout.setVisibility(8);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onError(String msg) {
    // Errors leave pageIndex and apps unchanged and only close the dialog and end the loading
    // state.
    this.owner.progressDialog.dismiss();
    this.owner.listView.onLoadComplete();
  }
}
