/*
 * Listener for a registration-screen GameDialog. Only the primary button acts, opening system
 * settings from the activity; cancel, secondary click and rating are all ignored.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class RegisterDialogListener implements GameDialogListener {
    final Game_RegisterActivity activity;

    RegisterDialogListener(Game_RegisterActivity game_RegisterActivity) {
        this.activity = game_RegisterActivity;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(this.activity);
    }

    @Override
    public void onSecondaryClick() {
    }

    @Override
    public void onRated(int position) {
    }
}
