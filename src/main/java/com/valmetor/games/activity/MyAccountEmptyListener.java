/*
 * A confirm callback for the account screen whose dismiss, cancel and confirm handlers all do
 * nothing, so the screen stays unchanged however the dialog closes.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * 我的账户页面对话框动作监听
 */
class MyAccountEmptyListener implements ConfirmCallback {

    final Game_MyAccount account;

    MyAccountEmptyListener(Game_MyAccount account) {
        this.account = account;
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
