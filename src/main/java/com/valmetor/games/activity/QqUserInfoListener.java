/*
 * Receives the QQ profile fetched after authorization and fills the supplied UserInfoBean with
 * nickname, avatar, gender and platform code "1". It then passes the bean to the account screen
 * reached through the QQ auth listener for binding, and reports a failed fetch through that
 * listener's onError.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.common.UserInfoBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * QQ用户资料
 */
class QqUserInfoListener implements SocializeListeners.UMDataListener {

    final QqAuthListener listener;
    private final UserInfoBean userInfo;

    QqUserInfoListener(QqAuthListener listener, UserInfoBean userInfo) {
        this.listener = listener;
        this.userInfo = userInfo;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Only a 200 status with a map counts as success; anything else goes to the error branch.
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            for (String key : info.keySet()) {
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            // The uid is not set here; it is whatever the bean held when it was passed to the
            // constructor.
            userInfo.setNickname(info.get("screen_name").toString());
            userInfo.setPlatform("1");
            userInfo.setAvatarUrl(info.get("profile_image_url").toString());
            // The gender text "男" maps to "1"; any other value maps to "0".
            if (info.get("gender").toString().equals("男")) {
                userInfo.setGender("1");
            } else {
                userInfo.setGender("0");
            }
            userInfo.setRemark("");
            listener.account.bindExternalAccount(userInfo);
            Log.d("TestData", sb.toString());
        } else {
            Log.d("TestData", "发生错误：" + status);
            listener.onError(null, SHARE_MEDIA.QQ);
        }
    }

}
