/*
 * Keeps the forget-password screen's next-step view and delete button in step with the phone
 * field's text.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 忘记密码
 *
 */
class ForgetPasswordTextWatcher implements TextWatcher {
    final ValmetorForgetPasswordActivity activity;

    ForgetPasswordTextWatcher(ValmetorForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads phoneEdit itself rather than s, and trims it, so a field holding only spaces
        // counts as empty and keeps next-step disabled and grey.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())) {
            activity.nextStepView.setClickable(true);
            activity.nextStepView.setEnabled(true);
            activity.nextStepView.setBackground(activity.blueBackground);
        } else {
            activity.nextStepView.setClickable(false);
            activity.nextStepView.setEnabled(false);
            activity.nextStepView.setBackground(activity.grayBackground);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button appears once the trimmed text is non-empty; GONE also frees its layout
        // space.
        if (s.toString().trim().length() > 0) {
            activity.deletePhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.deletePhoneButton.setVisibility(View.GONE);
        }
    }
}
