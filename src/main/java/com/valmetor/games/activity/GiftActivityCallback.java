/*
 * Dialog listener for Game_Gift_Activity. The primary button opens settings through SystemUtils,
 * the secondary button closes the activity, and cancel and rating events are ignored.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class GiftActivityCallback implements GameDialogListener {
    final Game_Gift_Activity activity;

    GiftActivityCallback(Game_Gift_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondaryClick() {
        activity.finish();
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
