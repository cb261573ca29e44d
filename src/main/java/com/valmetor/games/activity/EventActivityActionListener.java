/*
 * Dialog actions for Game_Event_Activity: the primary button opens settings through SystemUtils
 * and the secondary one finishes the activity, while cancelling or rating the dialog does nothing
 * here.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class EventActivityActionListener implements GameDialogListener {
    final Game_Event_Activity owner;

    EventActivityActionListener(Game_Event_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onRated(int rating) {
    }

    @Override
    public void onSecondaryClick() {
        this.owner.finish();
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(this.owner);
    }
}
