/*
 * Dialog listener for Game_Set_NewPassword whose only action is on the primary button, which opens
 * the system settings through SystemUtils. The secondary button, rating and cancel do nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class NewPasswordLoginCallback implements GameDialogListener {
    final Game_Set_NewPassword activity;

    NewPasswordLoginCallback(Game_Set_NewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(this.activity);
    }

    @Override
    public void onRated(int rating) {
    }

    @Override
    public void onSecondaryClick() {
    }
}
