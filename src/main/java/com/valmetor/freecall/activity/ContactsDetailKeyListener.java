/*
 * Closes the activity's morePopup when the back key reaches the view and consumes the event; any
 * other key returns false, so normal handling continues.
 */
package com.valmetor.freecall.activity;

import android.view.KeyEvent;
import android.view.View;

class ContactsDetailKeyListener implements View.OnKeyListener {
    ContactsDetailKeyListener(ContactsDetailAty activity) {
        detailActivity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            detailActivity.morePopup.dismiss();
            result = true;
        }
        return result;
    }

    private final ContactsDetailAty detailActivity;
}
