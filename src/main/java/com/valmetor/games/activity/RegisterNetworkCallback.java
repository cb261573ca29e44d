/*
 * Confirm handler that asks for a validation code using the phone and password captured when it
 * was built. It checks the network again at the moment of confirming, and with no connection it
 * shows the network error instead.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class RegisterNetworkCallback implements ConfirmCallback {
    private final String phone;
    private final String password;
    final Game_RegisterActivity activity;

    RegisterNetworkCallback(Game_RegisterActivity game_RegisterActivity, String str, String str2) {
        this.activity = game_RegisterActivity;
        this.phone = str;
        this.password = str2;
    }

    public void onConfirm() {
        if (this.activity.isNetworkAvailable()) {
            this.activity.requestValidateCode(this.phone, this.password);
        } else {
            this.activity.showNetworkError();
        }
    }

    public void onCancel() {
    }

    public void onDismiss() {
    }
}
