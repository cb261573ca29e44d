/*
 * Confirm handler for the log-out dialog on the account screen. Confirming calls logoutAndFinish,
 * while dismissing or cancelling makes no call at all.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * 退出登录对话框的确认：退出并关闭账户页
 */
class MyAccountRefreshListener implements ConfirmCallback {

    final Game_MyAccount account;

    MyAccountRefreshListener(Game_MyAccount account) {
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
        account.logoutAndFinish();
    }

}
