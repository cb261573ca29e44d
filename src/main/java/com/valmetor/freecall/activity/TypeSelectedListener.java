package com.valmetor.freecall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shared by every type spinner. It records the chosen code by position, so rows choosing the same
 * position write the same slot.
 */
class TypeSelectedListener implements AdapterView.OnItemSelectedListener {

    TypeSelectedListener(EditContactActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedTypes[position] = owner.typeValues[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // ignore
    }

    private final EditContactActivity owner;
}
