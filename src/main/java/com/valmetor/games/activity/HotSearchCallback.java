/*
 * Fills the hot-keyword grid of Game_Search from the app hot-search response, using the same steps
 * as the H5 variant. Status "Y" rebuilds hotKeywords from each entry's C_NAME and installs a new
 * HotSearchAdapter on hotGrid. Any other status, a parse error or a failed request changes nothing
 * on screen.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门搜索回调 - 处理热门APP搜索关键词的回调
 */
class HotSearchCallback implements ResponseCallback {
    /** 关联的搜索Activity */
    final Game_Search searchActivity;

    /**
     * 构造函数
     * 
     * @param searchActivity 关联的搜索Activity
     */
    HotSearchCallback(Game_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * 请求成功回调，处理热门搜索数据
     * 
     * @param content 响应内容
     */
    @Override
    public void onSuccess(String content) {
        try {
            Log.e("---hot---", content);

            JSONObject object = new JSONObject(content);
            if (TextUtils.equals(object.getString("status"), "Y")) {
                JSONArray apps = object.getJSONArray("apps");

                // 初始化并填充热门关键词列表
                this.searchActivity.hotKeywords = new ArrayList();

                for (int i = 0; i < apps.length(); i++) {
                    JSONObject object2 = apps.getJSONObject(i);
                    this.searchActivity.hotKeywords.add(object2.getString("C_NAME"));
                }

                // 更新热门搜索Grid视图
                Game_Search.HotSearchAdapter gridAdapter = this.searchActivity.new HotSearchAdapter();
                gridAdapter.setKeywords(this.searchActivity.hotKeywords);
                // A new adapter is created on every successful response instead of updating the
                // existing one.
                this.searchActivity.hotGrid.setAdapter(gridAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onError(String url) {
    }
}
