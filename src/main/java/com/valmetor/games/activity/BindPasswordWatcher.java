/*
 * Watches the password field of the phone-binding screen. The next button becomes clickable, with
 * the sure background, only when both password and phone are non-empty. The password clear icon
 * shows while the trimmed password is non-empty.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class BindPasswordWatcher implements TextWatcher {
    final Game_BindPhoneActivity activity;

    BindPasswordWatcher(final Game_BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The password is tested untrimmed but the phone trimmed, so a password of only spaces
        // still enables the button, while a blank phone keeps it off.
        if (TextUtils.isEmpty(s)
                || TextUtils.isEmpty(activity.phoneEditText.getText().toString()
                .trim())) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackground(activity.noClickDrawable);
        } else {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackground(activity.sureDrawable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            activity.deletePasswordView.setVisibility(View.VISIBLE);
        } else {
            activity.deletePasswordView.setVisibility(View.GONE);
        }
    }
}
