package com.valmetor.freecall.activity;

import android.view.View;

/**
 * Removes its own row's view from the layout, then drops the last entry from both phoneEdits and
 * typeSpinners.
 */
class RemovePhoneListener implements View.OnClickListener {
    RemovePhoneListener(EditContactActivity activity, View v) {
        owner = activity;
        removedView = v;
    }

    @Override
    public void onClick(View v) {
        owner.phoneLayout.removeView(removedView);
        owner.phoneEdits.remove(owner.phoneEdits.size() - 1);
        owner.typeSpinners.remove(owner.typeSpinners.size() - 1);
    }

    private final EditContactActivity owner;
    private final View removedView;
}
