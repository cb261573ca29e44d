/*
 * Receives the ranking request's result for RankingFragment. A successful response is parsed into
 * MacroApp_AppInfo entries, which are appended to the fragment's list, and the page size decides
 * whether load-more stays on. An error shows the fragment's error layout and ends the list's
 * loading state.
 */
package com.valmetor.macroapp.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;

import java.util.List;

import org.json.JSONObject;

class RankingResponseHandler implements ResponseCallback {

    final RankingFragment fragment;

    RankingResponseHandler(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "--->>>" + response);

        try {
            JSONObject object = new JSONObject(response);
            // A response that fails this status check is ignored and the list is not updated.
            if (TextUtils.equals(object.getString("status"), "")) {
                String content = object.getString("apps");
                List<MacroApp_AppInfo> data = JSON.parseArray(content, MacroApp_AppInfo.class);
                // a full page of 20 means more pages may follow
                if (data.size() == 20) {
                    // After 20 entries pageNumber advances and load-more is turned on; with 7
                    // entries the listener is removed and the page number stays as it is.
                    fragment.pageNumber ++;
                    fragment.listView.setOnLoadListener(fragment);
                } else {
                    fragment.listView.setOnLoadListener(null);
                }

                fragment.apps.addAll(data);
                fragment.refreshCollectionStatus();
                fragment.listView.onLoadComplete();
            }
        } catch (Exception e) {
            // Parse failures are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String response) {
    }

    @Override
    public void onError(String response) {
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.listView.onLoadComplete();
    }
}
