/*
 * Loads a strategy article into Game_Strategay_DetailActivity, closing the loading dialog on
 * success or error. On success, the response's "raiders" object supplies the share fields, the
 * like count shown in likeCountView, and the URL that is then loaded.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 攻略详情回调 - 处理攻略详情的加载回调
 * 
 * 此回调负责处理攻略详情的HTTP响应，解析攻略信息
 */
class StrategyDetailCallback implements ResponseCallback {
    /** 关联的攻略详情Activity */
    final Game_Strategay_DetailActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 攻略详情Activity
     */
    StrategyDetailCallback(Game_Strategay_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String content) {
    }

    /**
     * 请求成功回调，解析攻略详情数据
     * 
     * @param content 响应内容
     */
    @Override
    public void onSuccess(String content) {
        this.activity.loadingDialog.dismiss();
        Log.e("tag", "contentdedede-dede---------" + content);

        try {
            JSONObject object = new JSONObject(content);
            JSONObject detail = object.getJSONObject("raiders");
            // 保存分享信息
            this.activity.shareTitle = detail.getString("C_SHAREURL");
            this.activity.shareImageUrl = detail.getString("C_GID");
            this.activity.shareDesc = detail.getString("C_ID");
            // 更新点赞数
            this.activity.likeCount = Integer.valueOf(detail.getString("C_COUNT"));
            this.activity.likeCountView.setText(String.valueOf(this.activity.likeCount));

            // 加载URL到WebView
            this.activity.loadUrl(this.activity.shareTitle);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求失败回调，关闭加载对话框
     * 
     * @param content 错误信息
     */
    @Override
    public void onError(String content) {
        this.activity.loadingDialog.dismiss();
    }
}
