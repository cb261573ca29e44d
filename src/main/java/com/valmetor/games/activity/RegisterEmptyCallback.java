/*
 * A ConfirmCallback that ignores confirm, cancel and dismiss alike, so a dialog given this
 * callback takes no action on any button.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class RegisterEmptyCallback implements ConfirmCallback {
    final Game_RegisterActivity activity;

    RegisterEmptyCallback(Game_RegisterActivity game_RegisterActivity) {
        this.activity = game_RegisterActivity;
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onDismiss() {
    }
}
