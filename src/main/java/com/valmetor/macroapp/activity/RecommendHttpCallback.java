/*
 * Handles responses to RecommendFragment's request by reading and writing the fragment's package
 * fields directly. A failure matters only on the first page, where it dismisses the dialog and
 * swaps the grid for the error view. A success parses the apps array with fastjson, advances
 * paging when the page is full, appends the apps and refreshes their collection flags.
 */
package com.valmetor.macroapp.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;

import java.util.List;

import org.json.JSONObject;

class RecommendHttpCallback implements ResponseCallback {
    final RecommendFragment fragment;

    RecommendHttpCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String error) {
        if (fragment.pageNumber == 1) {
            fragment.dismissLoading();
            fragment.recommendLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Only a matching status updates the fragment. Any other status, or an exception
            // caught below, leaves the fragment as it was.
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                if (fragment.pageNumber == 1) {
                    fragment.dismissLoading();
                }
                fragment.recommendLayout.setVisibility(View.VISIBLE);
                List<MacroApp_AppInfo> dataList = JSON.parseArray(
                        jsonObject.getString("apps"), MacroApp_AppInfo.class);
                // Fifty matches the pageSize the fragment sends. A full page increments pageNumber
                // and registers the fragment for load-more; a shorter page, for example 12 items,
                // unregisters it so scrolling stops requesting.
                if (dataList.size() == 50) {
                    fragment.pageNumber++;
                    fragment.loadMoreScrollView.setOnLoadMoreListener(fragment);
                } else {
                    fragment.loadMoreScrollView.setOnLoadMoreListener(null);
                }
                fragment.apps.addAll(dataList);
                fragment.refreshCollectionState();
                fragment.loadMoreScrollView.setfooterViewGone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
