/*
 * First step of binding a Sina account on the account screen. It shows the loading dialog on
 * start. When authorisation returns a bundle with a non-empty uid, it requests the profile through
 * SinaUserInfoListener. A missing bundle or uid, a cancel or an error each close the dialog and
 * show their own toast: third_failure, third_cancel or third_error.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 新浪授权接口
 */
class SinaAuthListener implements SocializeListeners.UMAuthListener {

    final Game_MyAccount account;

    SinaAuthListener(Game_MyAccount account) {
        this.account = account;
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
        // Both a null bundle and an empty uid take the failure branch. The uid itself is not kept
        // here; SinaUserInfoListener reads it again from the profile map.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
            // The loading dialog shown in onStart stays open while the profile is fetched.
            account.socialService.getPlatformInfo(account, SHARE_MEDIA.SINA, new SinaUserInfoListener(this));
        } else {
            if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
                account.loadingDialog.dismiss();
            }
            ToastUtil.makeText(account, account.getResources().getString(R.string.third_failure), null, 3 * 1000).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
            account.loadingDialog.dismiss();
        }
        ToastUtil.makeText(account, account.getResources().getString(R.string.third_cancel), null, 3 * 1000).show();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        account.loadingDialog.show();
    }

}
