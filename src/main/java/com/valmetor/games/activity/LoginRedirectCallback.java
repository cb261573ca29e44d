/*
 * Handles the confirm button of a dialog in Game_Verify_Phone. It closes the login activity
 * through ValmetorLoginActivity.finishLoginActivity and then finishes the verify screen. Cancel
 * and dismiss do nothing.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class LoginRedirectCallback implements ConfirmCallback {

    final Game_Verify_Phone activity;

    LoginRedirectCallback(Game_Verify_Phone game_verify_phone) {

        super();
        activity = game_verify_phone;
        
    }

    @Override
    public void onConfirm() {
        ValmetorLoginActivity.finishLoginActivity();
         activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
