/*
 * Watches the login phone field: enables the login button only when it and passwordEdit are both
 * non-blank after trimming, and shows the clear button while the field has text.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginUsernameWatcher implements TextWatcher {
    final ValmetorLoginActivity activity;

    LoginUsernameWatcher(ValmetorLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mirror of LoginPasswordWatcher's check, reading the other field from passwordEdit;
        // either watcher alone sets the button correctly after an edit to its own field.
        if (!(TextUtils.isEmpty(s.toString().trim()))
                && !(TextUtils.isEmpty(activity.passwordEdit.getText()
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
        // Spaces alone hide the clear button.
        if (s.toString().trim().length() > 0) {
            activity.deletePhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.deletePhoneButton.setVisibility(View.GONE);
        }
    }
}
