/*
 * Handles the response to an app search for Game_Search. The loading dialog is closed on success
 * or error, and a "Y" status replaces the activity's resultApps with the parsed "apps" array
 * before redrawing through refreshAppList.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;

import org.json.JSONObject;

/**
 * APP搜索结果回调 - 处理APP搜索结果的回调
 */
class GameSearchCallback implements ResponseCallback {
    /** 关联的搜索Activity */
    final Game_Search searchActivity;

    GameSearchCallback(Game_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("tag", "----手游搜索->>>" + content);
        searchActivity.loadingDialog.dismiss();

        try {
            JSONObject object = new JSONObject(content);
            if (TextUtils.equals(object.getString("status"), "Y")) {
                searchActivity.resultApps = JSON.parseArray(object.getString("apps"), GameAppInfo.class);
                searchActivity.refreshAppList();
            }

            // Typing-triggered search is re-enabled after any response that parses, including one
            // with a non-"Y" status. If parsing throws, textWatchEnabled keeps its previous value.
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
