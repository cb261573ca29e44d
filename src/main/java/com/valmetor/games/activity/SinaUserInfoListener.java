/*
 * Turns the Sina Weibo profile returned after authorization into a new UserInfoBean with platform
 * code "3". It hands the bean to the account screen held by the Sina auth listener for binding,
 * and reports a failed fetch through that listener's onError.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.common.UserInfoBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 新浪用户资料
 */
class SinaUserInfoListener implements SocializeListeners.UMDataListener {

    final SinaAuthListener listener;

    SinaUserInfoListener(SinaAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            // Collects every entry as key=value lines, but on this path the text is never logged.
            for (String key : info.keySet()) {
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.setUid(info.get("uid").toString());
            userInfo.setNickname(info.get("screen_name").toString());
            userInfo.setPlatform("3");
            userInfo.setAvatarUrl(info.get("profile_image_url").toString());
            // Gender is copied as the platform gives it, unlike the QQ listener's mapping to "1"
            // or "0".
            userInfo.setGender(info.get("gender").toString());
            userInfo.setRemark("");
            listener.account.bindExternalAccount(userInfo);
        } else {
            Log.d("TestData", "发生错误：" + status);
            listener.onError(null, SHARE_MEDIA.SINA);
        }
    }

}
