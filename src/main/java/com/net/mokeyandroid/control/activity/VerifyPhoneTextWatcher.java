/*
 * Enables the sure button with its active background whenever the input holds any text, and
 * disables it with the disabled background when the input is empty; only onTextChanged acts.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class VerifyPhoneTextWatcher implements TextWatcher {
    final Valmetor_Verify_Phone activity;

    VerifyPhoneTextWatcher(Valmetor_Verify_Phone activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Spaces count as text here, so an input that looks blank still enables the button.
        if (!TextUtils.isEmpty(charSequence)) {
            activity.sureButton.setClickable(true);
            activity.sureButton.setBackground(activity.sureBg);
        } else {
            activity.sureButton.setClickable(false);
            activity.sureButton.setBackground(activity.disabledBg);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
