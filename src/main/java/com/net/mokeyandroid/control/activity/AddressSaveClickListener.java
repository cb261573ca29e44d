/*
 * Builds a location string from the activity's chosen province and city and passes it to
 * modifyAddress when the save view is clicked.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

class AddressSaveClickListener implements View.OnClickListener {
    final My_Info_Activity activity;

    AddressSaveClickListener(My_Info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When province and city are equal only one is kept, so "X" and "X" give "X", while "X"
        // and "Y" give "X Y" joined by one space.
        String address = activity.currentProvince.equals(activity.currentCity)
                ? activity.currentProvince
                : new StringBuilder(String.valueOf(activity.currentProvince)).append(" ").append(activity.currentCity).toString();
        activity.modifyAddress(address);
    }
}
