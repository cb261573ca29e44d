/*
 * Text watcher for the register screen. Any text change, including deleting text, makes
 * keyTextView clickable; nothing here makes it unclickable again, and the before and after
 * callbacks do nothing.
 */
package com.valmetor.freecall.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterTextWatcher implements TextWatcher {
	final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
        activity.keyTextView.setClickable(true);
    }
}
