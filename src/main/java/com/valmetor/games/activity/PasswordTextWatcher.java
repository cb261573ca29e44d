/*
 * Keeps the new-password screen's controls in step with its input field. The submit button is
 * enabled only while the text is non-empty, and the clear icon shows only while the trimmed text
 * is non-empty.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    final Game_Set_NewPassword activity;

    PasswordTextWatcher(Game_Set_NewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            this.activity.submitButton.setBackground(this.activity.disabledButtonBg);
            this.activity.submitButton.setClickable(false);
        } else {
            this.activity.submitButton.setBackground(this.activity.enabledButtonBg);
            this.activity.submitButton.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this check trims, so whitespace-only text enables submit in onTextChanged but hides
        // the clear icon here. For example, "  " gives a clickable button and no icon.
        this.activity.clearPasswordIv.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
