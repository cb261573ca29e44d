/*
 * Confirm-dialog callback that closes the owning Game_Set_NewPassword screen when the user
 * confirms; cancelling or dismissing the dialog leaves the screen open.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class FinishActivityCallback implements ConfirmCallback {
    final Game_Set_NewPassword activity;

    FinishActivityCallback(Game_Set_NewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
