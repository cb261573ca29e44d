/*
 * Enables the activity's next step button and shows its delete icon only while the watched field
 * holds non-blank text.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ForgetPasswordTextWatcher implements TextWatcher {
    final Game_ForgetPassword_Activity activity;

    ForgetPasswordTextWatcher(Game_ForgetPassword_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed first, so input made only of spaces counts as empty. The button's
        // clickable state, enabled state and background always change together.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            activity.nextStepButton.setClickable(true);
            activity.nextStepButton.setEnabled(true);
            activity.nextStepButton.setBackground(activity.enabledBackground);
        } else {
            activity.nextStepButton.setClickable(false);
            activity.nextStepButton.setEnabled(false);
            activity.nextStepButton.setBackground(activity.disabledBackground);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the same trimmed test, so "  " hides the icon with GONE, which also frees its
        // layout space.
        activity.deleteIcon.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
