/*
 * Watches the verification-code field of FreePhone_BindPhone and restyles its submit button on
 * each edit, reading both the code and phone inputs from the screen rather than from the changed
 * text.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.net.mokeyandroid.R;

class BindPhoneCodeWatcher implements TextWatcher {
    final FreePhone_BindPhone phone;

    BindPhoneCodeWatcher(FreePhone_BindPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The test needs a non-empty code and a phone number that passes isValidPhone; the
        // callback's own arguments are not used.
        if (!TextUtils.isEmpty(phone.codeInput.getText()) && phone.isValidPhone(phone.phoneInput.getText().toString())) {
            phone.submitButton.setClickable(true);
            phone.submitButton.setBackgroundResource(R.drawable.btn_freephone_selector);
        } else {
            phone.submitButton.setClickable(true);
            phone.submitButton.setBackgroundResource(R.drawable.btn_freephone_selector);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
