/*
 * Builds a new UserInfoBean from the Weixin profile returned after authorization, using openid as
 * the uid and platform code "2". It passes the bean to the account screen held by the Weixin auth
 * listener for binding, and sends failures to that listener's onError.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.common.UserInfoBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 微信用户资料
 */
class WeixinUserInfoListener implements SocializeListeners.UMDataListener {

    final WeixinAuthListener listener;

    WeixinUserInfoListener(WeixinAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Success needs both status 200 and a non-null map.
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            // Builds key=value lines of every entry, which are logged only after the bind call.
            for (String key : info.keySet()) {
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.setUid(info.get("openid").toString());
            userInfo.setNickname(info.get("nickname").toString());
            userInfo.setPlatform("2");
            userInfo.setAvatarUrl(info.get("headimgurl").toString());
            // The raw sex value is stored without mapping it to "1" or "0".
            userInfo.setGender(info.get("sex").toString());
            userInfo.setRemark("");
            listener.account.bindExternalAccount(userInfo);
            Log.d("TestData", sb.toString());
        } else {
            Log.d("TestData", "发生错误：" + status);
            listener.onError(null, SHARE_MEDIA.WEIXIN);
        }
    }

}
