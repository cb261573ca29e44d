/*
 * Loads recommended gifts into Game_MyPackageActivity. On status "Y", the "list" string is parsed
 * with fastjson into GameGiftInfo objects, stored as recommendGifts and handed to
 * recommendAdapter.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 加载推荐礼包数据
 */
class RecommendGiftCallback implements ResponseCallback {
    final Game_MyPackageActivity activity;

    RecommendGiftCallback(Game_MyPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onSuccess(String result) {
        Log.e("tag", "---礼包推荐->>>>" + result);
        try {
            JSONObject object = new JSONObject(result);
            String status = object.getString("status");
            // Any other status, or a parse error, keeps the previous recommendGifts and adapter
            // contents.
            if (TextUtils.equals(status, "Y")) {
                activity.recommendGifts = JSON.parseArray(object.getString("list"),
                        GameGiftInfo.class);
                activity.recommendAdapter.setGifts(activity.recommendGifts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String content) {
        // On error, the progress dialog is closed and a connect-timeout toast is shown with 3000
        // as its duration argument.
        activity.progressDialog.dismiss();
        ToastUtil.makeText(activity,
                activity.getResources().getString(R.string.common_connect_timeout), null, 3000)
                .show();
    }

}
