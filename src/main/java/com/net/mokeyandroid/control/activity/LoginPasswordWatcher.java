/*
 * Watches the login password field and enables the login button only when both it and phoneEdit
 * hold non-blank text; LoginUsernameWatcher runs the mirror check from the other field.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher {
    final ValmetorLoginActivity activity;

    LoginPasswordWatcher(ValmetorLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both values are trimmed, so a password of three spaces counts as empty and the button
        // stays unclickable with the grey background.
        if (!(TextUtils.isEmpty(s.toString().trim()))
                && !(TextUtils.isEmpty(activity.phoneEdit.getText()
                .toString().trim()))) {
            activity.loginButton.setClickable(true);
            activity.loginButton.setBackground(activity.blueBackground);
        } else {
            activity.loginButton.setClickable(false);
            activity.loginButton.setBackground(activity.grayBackground);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
