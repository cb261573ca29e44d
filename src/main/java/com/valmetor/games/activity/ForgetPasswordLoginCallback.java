/*
 * Dialog listener for the forgotten password screen. The primary button asks SystemUtils to open
 * settings for the activity, and the secondary button, cancel and rating events are ignored.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class ForgetPasswordLoginCallback implements GameDialogListener {
    final Game_ForgetPassword_Activity activity;

    ForgetPasswordLoginCallback(Game_ForgetPassword_Activity activity) {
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
    public void onRated(int rating) {

    }
}
