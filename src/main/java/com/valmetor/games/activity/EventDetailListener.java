/*
 * Maps the dialog buttons of GameEventDetailActivity to actions. The secondary button closes the
 * activity, the primary button opens settings through SystemUtils, and rating and cancel events
 * are ignored.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class EventDetailListener implements GameDialogListener {
    final GameEventDetailActivity activity;

    EventDetailListener(GameEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRated(int rating) {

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
}
