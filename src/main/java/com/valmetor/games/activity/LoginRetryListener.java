/*
 * Confirm handler for a third-party account dialog on the account screen. On confirm it calls
 * unbindExternal with index when the network is available, and otherwise shows the network error.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * 第三方账号对话框的确认监听，网络可用时执行对应平台的操作
 */
class LoginRetryListener implements ConfirmCallback {

    final Game_MyAccount account;
    /**
     * Passed unchanged to unbindExternal.
     */
    private final int index;

    LoginRetryListener(Game_MyAccount account, int index) {
        this.account = account;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        if (account.isNetworkAvailable()) {
            account.unbindExternal(index);
        } else {
            account.showNetworkError();
        }
    }

    @Override
    public void onDismiss() {
    }
    @Override
    public void onCancel() {
    }

}
