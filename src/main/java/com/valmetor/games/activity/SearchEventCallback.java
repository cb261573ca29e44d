/*
 * Handles the event search response for Game_Event_Search_Activity: it parses the "list" array
 * into resultList, displays it with showResults and toggles the no-results layout.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_New_Bean;

import org.json.JSONObject;

class SearchEventCallback implements ResponseCallback {
    final Game_Event_Search_Activity owner;

    SearchEventCallback(Game_Event_Search_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String method) {
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                Log.e("----------search_event----------->",result);
                JSONObject jObject = new JSONObject(result);
                if (TextUtils.equals(jObject.getString("status"), "Y")) {
                    this.owner.resultList = JSON.parseArray(jObject.getString("list"), Game_New_Bean.class);
                    this.owner.showResults(this.owner.resultListView, this.owner.resultList);
                    // resultList is replaced, not appended, so the visibility reflects only this
                    // response.
                    if (this.owner.resultList.size() == 0) {
                        this.owner.searchEmptyLayout.setVisibility(0);
                    } else {
                        this.owner.searchEmptyLayout.setVisibility(8);
                    }
                }
                // Set after any response that parses without an exception, even when status is not
                // "Y"; SearchTextWatcher calls searchApps only once this is true.
                this.owner.skipSearch = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty response shows the general emptyLayout rather than searchEmptyLayout.
            this.owner.emptyLayout.setVisibility(0);
        }
    }

    @Override
    public void onError(String result) {
    }
}
