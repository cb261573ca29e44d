/*
 * A confirm callback for the bind-phone screen whose dismiss, cancel and confirm handlers all do
 * nothing, so the screen stays as it is whichever way the dialog closes.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * 更改绑定的手机号码页面对话框监听
 */
class BindPhoneEmptyListener implements ConfirmCallback {

    final Game_Modify_BindPhone phone;

    BindPhoneEmptyListener(Game_Modify_BindPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onDismiss() {
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onConfirm() {
    }

}
