/*
 * Handles one page of category games for Game_Type_More. When status is "Y", it parses "list",
 * appends it to gameList and refreshes download states. A full page of 20 keeps the activity as
 * the load-more listener and advances pageIndex. A shorter page removes the listener so no further
 * pages are requested. onLoadComplete is called after both replies and errors to end the loading
 * footer.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;

import java.util.List;

import org.json.JSONObject;

class TypeMoreResponseHandler implements ResponseCallback {

    final Game_Type_More activity;

    TypeMoreResponseHandler(Game_Type_More game_type_more) {

        super();
        activity = game_type_more;
        
    }

    @Override
    public void onError(String s) {
        // Ends the loading footer even on failure. The listener stays as it was, so paging can be
        // tried again.
        activity.listView.onLoadComplete();
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                List list = JSON.parseArray(jsonObject.getString("list"),
                        GameAppInfo.class);
                // A full page of 20 means more pages may follow
                if (list.size() == 20) {
                     // For example, 20 items at pageIndex 1 set it to 2 and keep loading enabled.
                     // 7 items leave pageIndex unchanged and set the listener to null.
                     activity.listView.setOnLoadListener( activity);
                     activity.pageIndex = 1 +  activity.pageIndex;
                } else {
                     activity.listView.setOnLoadListener(null);
                }
                 activity.gameList.addAll(list);
                 // Runs after the append, so the new rows get their download state too.
                 activity.refreshDownloadState();
            }
             // Runs for any parsed status, but not when parsing throws.
             activity.listView.onLoadComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {
    }
}
