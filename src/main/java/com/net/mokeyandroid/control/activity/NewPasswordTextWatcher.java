/*
 * Tracks the new password input. Any text enables the set button and gives it the enabled
 * background, and non-blank text shows the delete icon.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NewPasswordTextWatcher implements TextWatcher {
    final Valmetor_Set_NewPassword activity;

    NewPasswordTextWatcher(Valmetor_Set_NewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // This test counts spaces, so an input made only of spaces still enables the button.
        if (TextUtils.isEmpty(charSequence)) {
            activity.setButton.setBackground(activity.disabledBg);
            activity.setButton.setClickable(false);
        } else {
            activity.setButton.setBackground(activity.enabledBg);
            activity.setButton.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Unlike the button check, trimming here hides the delete icon for whitespace-only text.
        if (editable.toString().trim().length() > 0) {
            activity.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            activity.deleteIcon.setVisibility(View.GONE);
        }
    }
}
