package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * 用户信息重新加载动作监听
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
        account.loadUserInfo();
    }

}
