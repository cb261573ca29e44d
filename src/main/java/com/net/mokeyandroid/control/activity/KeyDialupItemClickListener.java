/*
 * Fills the dial input when a suggestion is tapped, using the position to index the adapter's
 * items. This bracketed text is what the delete-key listener later strips back to the bare number.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;
import android.widget.AdapterView;

class KeyDialupItemClickListener implements AdapterView.OnItemClickListener {
    final KeyDialup dialup;

    KeyDialupItemClickListener(KeyDialup keyDialup) {
        dialup = keyDialup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long ident) {
        // Fill the input with "[name]number" of the chosen contact
        dialup.phoneEdit.setText("[" + dialup.contactAdapter.items.get(position).getName() + "]" + dialup.contactAdapter.items.get(position).getPhoneNum());
    }
}
