package com.valmetor.freecall.activity;

import android.view.View;

import com.net.mokeyandroid.R;

/**
 * Removes its own row's view from the layout, its entries from phoneEdits and typeSpinners, and its
 * slot from selectedTypes, so the rows below keep their types.
 */
class RemovePhoneListener implements View.OnClickListener {
    RemovePhoneListener(EditContactActivity activity, View v) {
        owner = activity;
        removedView = v;
    }

    @Override
    public void onClick(View v) {
        owner.phoneLayout.removeView(removedView);
        int row = owner.phoneEdits.indexOf(removedView.findViewById(R.id.phone));
        owner.phoneEdits.remove(row);
        owner.typeSpinners.remove(row - 1);
        System.arraycopy(owner.selectedTypes, row + 1, owner.selectedTypes, row, owner.selectedTypes.length - row - 1);
    }

    private final EditContactActivity owner;
    private final View removedView;
}
