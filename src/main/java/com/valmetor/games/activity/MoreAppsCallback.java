/*
 * Handles the app-list request of a Game_Boutique_Type_More screen. On status "Y" the "apps" array
 * replaces the screen's appInfoList and refreshDownloadState is called to update the rows; on
 * error a load-failure toast is shown.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 更多数据返回处理
 * 
 */
class MoreAppsCallback implements com.example.ichujian.http.ResponseCallback {

    final Game_Boutique_Type_More owner;

    MoreAppsCallback(Game_Boutique_Type_More owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String paramString) {
        ToastUtil.makeText(owner, owner.getResources().getString(R.string.common_content_fail), null,
                3000).show();
    }

    @Override
    public void onStart(String paramString) {

    }

    @Override
    public void onSuccess(String paramString) {
        try {
            JSONObject jo = new JSONObject(paramString);
            String status = jo.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String appString = jo.getString("apps");
                // The list is replaced, not appended, so after each successful response it holds
                // only that response's apps; a parse failure keeps the previous list.
                owner.appInfoList = JSON.parseArray(appString, GameAppInfo.class);
                owner.refreshDownloadState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
