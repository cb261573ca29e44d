/*
 * Shows H5 (web app) search results in Game_Search. The loading dialog is closed first, and a "Y"
 * response is parsed into resultApps. The list adapter is then refilled and shown directly rather
 * than through refreshAppList, and an empty result still shows the list but also reveals
 * emptyView.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;

import org.json.JSONObject;

/**
 * H5（网页应用）搜索结果回调 - 处理H5应用搜索结果的回调
 */
class H5SearchCallback implements ResponseCallback {
    /** 关联的搜索Activity */
    final Game_Search searchActivity;

    H5SearchCallback(Game_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("tag", "----H5搜索->>>" + content);
        searchActivity.loadingDialog.dismiss();

        try {
            JSONObject object = new JSONObject(content);
            if (TextUtils.equals(object.getString("status"), "Y")) {
                searchActivity.resultApps = JSON.parseArray(object.getString("apps"), GameAppInfo.class);

                for (int i = 0; i < this.searchActivity.resultApps.size(); i++) {
                    // 将STARTCNTS复制到startCnts
                    this.searchActivity.resultApps.get(i).startCnts = this.searchActivity.resultApps.get(i).STARTCNTS;
                }

                this.searchActivity.gameListAdapter.setApps(this.searchActivity.resultApps);
                this.searchActivity.resultList.setAdapter(this.searchActivity.gameListAdapter);
                this.searchActivity.resultList.setVisibility(View.VISIBLE);

                // Only a zero-length result touches emptyView. This callback never sets it back to
                // gone, so it keeps its visibility for a later non-empty result from here.
                if (this.searchActivity.resultApps.size() == 0) {
                    this.searchActivity.emptyView.setVisibility(View.VISIBLE);
                }
            }

            // As in the app search, typing-triggered search resumes only when the response parsed
            // without an exception.
            searchActivity.textWatchEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onError(String url) {
        searchActivity.loadingDialog.dismiss();
    }
}
