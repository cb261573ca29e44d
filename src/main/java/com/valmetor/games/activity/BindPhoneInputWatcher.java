/*
 * Watches the phone field of Game_BindPhoneActivity. The next button becomes clickable, with the
 * sure background, only when phone and password are both non-empty. The phone clear icon shows
 * while the trimmed phone text is non-empty.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class BindPhoneInputWatcher implements TextWatcher {
    final Game_BindPhoneActivity activity;

    BindPhoneInputWatcher(final Game_BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The phone text is tested untrimmed while the password is trimmed, so a phone of only
        // spaces counts as filled whenever a password exists.
        if (TextUtils.isEmpty(s)
                || TextUtils.isEmpty(activity.passwordEditText.getText().toString()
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
            activity.deletePhoneView.setVisibility(View.VISIBLE);
        } else {
            activity.deletePhoneView.setVisibility(View.GONE);
        }
    }
}
