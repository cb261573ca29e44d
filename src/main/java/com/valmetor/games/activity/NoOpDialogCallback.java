/*
 * Confirm-dialog callback that ignores confirm, cancel and dismiss alike, so a dialog using it
 * leaves the password screen unchanged whatever the user picks.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class NoOpDialogCallback implements ConfirmCallback {
    final Game_Set_NewPassword activity;

    NoOpDialogCallback(Game_Set_NewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
