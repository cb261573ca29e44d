/*
 * Handles search responses for MacroApp_SearchApp by changing the activity's fields and views
 * directly. On failure it clears the result list, shows the network-error empty view and applies
 * the results styling. On success it stores the parsed apps as resultList, shows them, applies the
 * same styling and installs the result item listener. An empty result also shows the no-content
 * empty view.
 */
package com.valmetor.macroapp.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONObject;

class SearchHttpCallback implements ResponseCallback {
    final MacroApp_SearchApp activity;

    SearchHttpCallback(MacroApp_SearchApp activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String error) {
        // Clearing and reattaching the result adapter replaces the history list if it was showing,
        // so the error view sits over an empty list.
        activity.resultAdapter.clearList();
        activity.listView.setAdapter(activity.resultAdapter);
        AppUtils.setEmptyView(activity.emptyImageView, R.drawable.macroapp_net_error, activity.emptyTextView
                , activity.getResources().getString(R.string.macroapp_net_error), activity.flushButton, true);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        // Zero padding with colors c34 and c43 is the results styling. SearchTextWatcher restores
        // 24 padding and c3 when the field is cleared back to history.
        activity.listView.setPadding(0, 0, 0, 0);
        activity.searchLayout.setBackgroundColor(activity.getResources().getColor(R.color.c34));
        activity.searchContainer.setBackgroundColor(activity.getResources().getColor(R.color.c43));
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                List<MacroApp_AppInfo> dataList = JSON.parseArray(
                        jsonObject.getString("apps"), MacroApp_AppInfo.class);
                // No matches still go on to showResults with the empty list, after the no-content
                // image and search-empty text are set and revealed.
                if (dataList.size() == 0) {
                    AppUtils.setEmptyView(activity.emptyImageView, R.drawable.macroapp_contents_no, activity.emptyTextView
                            , activity.getResources().getString(R.string.macroapp_search_empty), activity.flushButton, true);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
                activity.resultList = dataList;
                activity.showResults(activity.resultList);
                activity.listView.setPadding(0, 0, 0, 0);
                activity.searchLayout.setBackgroundColor(activity.getResources().getColor(R.color.c34));
                activity.searchContainer.setBackgroundColor(activity.getResources().getColor(R.color.c43));
                activity.listView.setOnItemClickListener(activity.new ResultItemClickListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
