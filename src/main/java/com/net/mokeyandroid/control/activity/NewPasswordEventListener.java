/*
 * Opens the system settings through SystemUtils when the dialog's primary button is pressed; the
 * secondary, cancel and rating events are ignored.
 */
package com.net.mokeyandroid.control.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class NewPasswordEventListener implements GameDialogListener {
    final Valmetor_Set_NewPassword activity;

    NewPasswordEventListener(Valmetor_Set_NewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick() {
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onRated(int i) {
    }
}
