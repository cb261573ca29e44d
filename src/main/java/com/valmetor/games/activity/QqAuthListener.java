/*
 * First step of binding a QQ account on the account screen. onStart shows the loading dialog, and
 * a cancel or an error closes it and shows a toast. On success the authorised uid goes into a new
 * UserInfoBean and a profile request is made. QqUserInfoListener then completes that bean and
 * passes it to bindExternalAccount.
 */
package com.valmetor.games.activity;

import android.os.Bundle;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.UserInfoBean;
import com.net.mokeyandroid.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * QQ授权接口
 */
class QqAuthListener implements SocializeListeners.UMAuthListener {

    final Game_MyAccount account;

    QqAuthListener(Game_MyAccount account) {
        this.account = account;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        account.loadingDialog.show();
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
            account.loadingDialog.dismiss();
        }
        ToastUtil.makeText(account, account.getResources().getString(R.string.third_error), null, 3 * 1000).show();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        UserInfoBean userInfo = new UserInfoBean();
        // The uid is taken from the auth bundle here because QqUserInfoListener never sets it. The
        // Sina and Weixin profile handlers instead read the uid from the profile map.
        userInfo.setUid(bundle.getString("uid"));
        // Nothing here closes the loading dialog, so it stays open across the profile request.
        account.socialService.getPlatformInfo(account, SHARE_MEDIA.QQ, new QqUserInfoListener(this, userInfo));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
            account.loadingDialog.dismiss();
        }
        ToastUtil.makeText(account, account.getResources().getString(R.string.third_cancel), null, 3 * 1000).show();
    }

}
