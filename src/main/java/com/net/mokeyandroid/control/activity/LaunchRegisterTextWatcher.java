/*
 * Keeps the launch registration form in step with the phone field. The next-step button is
 * clickable with the blue background only while the trimmed phone text is non-empty. The clear
 * icon shows only while the edited text has non-whitespace content.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LaunchRegisterTextWatcher implements TextWatcher {
    final Valmetor_Launch_RegisterActivity activity;

    LaunchRegisterTextWatcher(Valmetor_Launch_RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty, so three spaces keep the button gray and
        // unclickable.
        if (!TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
            activity.nextStepButton.setClickable(true);
            activity.nextStepButton.setBackground(activity.blueBg);
        } else {
            activity.nextStepButton.setClickable(false);
            activity.nextStepButton.setBackground(activity.grayBg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        activity.deletePhoneIcon.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
