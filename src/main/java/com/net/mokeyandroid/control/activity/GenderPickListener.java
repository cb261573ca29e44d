/*
 * Handles the gender dialog opened by MyInfoClickListener. The secondary button picks
 * cachedStrings[1] and the primary button picks cachedStrings[0], both from the gender array
 * loaded just before the dialog opened. The choice is shown in sexText and sent through updateSex.
 */
package com.net.mokeyandroid.control.activity;

import com.valmetor.games.dialog.GameDialogListener;

class GenderPickListener implements GameDialogListener {
    final MyInfoClickListener parent;

    GenderPickListener(MyInfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSecondaryClick() {
        parent.activity.sexText.setText(parent.activity.cachedStrings[1]);
        parent.activity.updateSex(parent.activity.cachedStrings[1]);
    }

    @Override
    public void onPrimaryClick() {
        parent.activity.sexText.setText(parent.activity.cachedStrings[0]);
        parent.activity.updateSex(parent.activity.cachedStrings[0]);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onRated(int raters) {
    }
}
