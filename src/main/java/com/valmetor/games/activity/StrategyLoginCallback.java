/*
 * Dialog listener for the strategy detail screen that opens the system settings through
 * SystemUtils when the primary button is pressed. The secondary button, rating and cancellation
 * are ignored.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class StrategyLoginCallback implements GameDialogListener {
    /** Associated activity instance */
    final Game_Strategay_DetailActivity activity;

    StrategyLoginCallback(Game_Strategay_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(this.activity);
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
