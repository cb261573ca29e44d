/*
 * Closes the set-new-password activity once the user confirms the dialog; cancel and dismiss leave
 * it open.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class NewPasswordFinishListener implements ConfirmCallback {
    final Valmetor_Set_NewPassword activity;

    NewPasswordFinishListener(Valmetor_Set_NewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
