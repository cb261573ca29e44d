/*
 * Confirm callback for the set-new-password screen in which all three events do nothing, so using
 * it leaves the activity as it is.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class NewPasswordNoopListener implements ConfirmCallback {
    final Valmetor_Set_NewPassword activity;

    NewPasswordNoopListener(Valmetor_Set_NewPassword activity) {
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
    }
}
