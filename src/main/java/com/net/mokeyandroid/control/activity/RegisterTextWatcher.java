/*
 * Keeps the register screen's next-step button and delete icon in step with the phone input.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RegisterTextWatcher implements TextWatcher {
    final ValmetorRegisterActivity activity;

    RegisterTextWatcher(ValmetorRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Checks phoneInput's trimmed text rather than s: any non-blank text makes the button
        // clickable and blue, blank text grey and unclickable; there is no format check here.
        if (!TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
            activity.nextStepButton.setClickable(true);
            activity.nextStepButton.setBackground(activity.blueButtonBg);
        } else {
            activity.nextStepButton.setClickable(false);
            activity.nextStepButton.setBackground(activity.grayButtonBg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text hides the delete icon, as trim leaves it empty.
        if (s.toString().trim().length() > 0) {
            activity.deletePhoneIcon.setVisibility(View.VISIBLE);
        } else {
            activity.deletePhoneIcon.setVisibility(View.GONE);

        }
    }
}
