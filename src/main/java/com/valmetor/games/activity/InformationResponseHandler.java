/*
 * Appends one page of items to the list in Game_Information_Activity and then ends the list's load
 * state. When a page brings nothing, or the request fails, pageNumber is stepped back by one, so
 * the next load asks for the same page again.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valmetor.games.bean.Game_Information_Bean;
import com.example.ichujian.http.ResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InformationResponseHandler implements ResponseCallback {
  final Game_Information_Activity owner;

  InformationResponseHandler(Game_Information_Activity activity) {
    this.owner = activity;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    try {
      Log.e("tag", "---Game_Information_Activity=======" + str);
      JSONObject jsonObject = new JSONObject(str);
      // A status other than "Y" leaves both the list and pageNumber unchanged.
      if (jsonObject.getString("status").equals("Y")) {
        JSONArray informationsJsonArray = jsonObject.optJSONArray("raiders");
        if (informationsJsonArray != null && informationsJsonArray.length() != 0) {
          // The raiders array is turned back into text and parsed with fastjson into
          // Game_Information_Bean objects.
          List moreInfo = JSON.parseArray(informationsJsonArray.toString(), Game_Information_Bean.class);
          this.owner.infoList.addAll(moreInfo);
          // The adapter gets the whole accumulated list, not just the new page.
          this.owner.adapter.setItems(this.owner.infoList);
        } else {
          --this.owner.pageNumber;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // This runs on every success path, bad JSON included, so the list leaves its loading state
    // whatever the response held.
    this.owner.listView.onLoadComplete();
  }

  @Override
  public void onError(String msg) {
    --this.owner.pageNumber;
    this.owner.listView.onLoadComplete();
  }
}
