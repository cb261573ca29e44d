package com.valmetor.freecall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shared by every type spinner. It records the chosen code in the slot of the spinner's row: the
 * first row's spinner is not in typeSpinners, so its index -1 gives slot 0.
 */
class TypeSelectedListener implements AdapterView.OnItemSelectedListener {

    TypeSelectedListener(EditContactActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedTypes[owner.typeSpinners.indexOf(parent) + 1] = owner.typeValues[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // ignore
    }

    private final EditContactActivity owner;
}
