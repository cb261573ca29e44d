/*
 * Dialog listener for the feedback screen that acts only on the primary button, which asks
 * SystemUtils to open settings for the activity; the secondary, cancel and rating events do
 * nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

class FeedbackLoginCallback implements GameDialogListener {
    final Game_FeedbackActivity activity;

    FeedbackLoginCallback(Game_FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick() {

    }

    @Override
    public void onPrimaryClick() {
        pelrerex.common.SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onRated(int rating) {

    }
}
