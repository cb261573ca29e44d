/*
 * Auto-submits the verification code: after each edit of the code field, once its trimmed text is
 * exactly six characters the activity's verifyCode runs with the stored phone and code type.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class IdentifyCodeTextWatcher implements TextWatcher {
    final Valmetor_Identifying_Code_Activity activity;

    IdentifyCodeTextWatcher(Valmetor_Identifying_Code_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Any later edit that still leaves six characters, such as replacing one digit, sends a
        // fresh verification.
        if (!TextUtils.isEmpty(activity.authCodeInput.getText().toString().trim()) && activity.authCodeInput.getText().toString().trim().length() == 6) {
            activity.verifyCode(activity.phone, activity.codeType, activity.authCodeInput.getText().toString().trim());
        }
    }
}
