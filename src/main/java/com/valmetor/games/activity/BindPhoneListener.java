/*
 * A GameDialogListener for Game_Anew_BindPhone in which only the primary button acts, calling
 * SystemUtils.openSettings on the activity; secondary, rating and cancel events are ignored.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class BindPhoneListener implements GameDialogListener {
    final Game_Anew_BindPhone activity;

    BindPhoneListener(final Game_Anew_BindPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onSecondaryClick() {

    }

    @Override
    public void onRated(int rating) {

    }

    @Override
    public void onCancelled() {

    }
}
