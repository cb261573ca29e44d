/*
 * Keeps the registration screen's next-step button in step with the password field as text
 * changes, and shows or hides a clear icon.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterInputWatcher implements TextWatcher {
    final Game_RegisterActivity activity;

    RegisterInputWatcher(Game_RegisterActivity game_RegisterActivity) {
        this.activity = game_RegisterActivity;
    }

    /**
     * The button's state comes from passwordInput, not from the text s passed to this watcher.
     * Blank or whitespace-only input makes the button unclickable and gives it the disabled
     * background.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(this.activity.passwordInput.getText().toString().trim())) {
            this.activity.nextStepButton.setClickable(false);
            this.activity.nextStepButton.setBackground(this.activity.disabledButtonBg);
            return;
        }
        this.activity.nextStepButton.setClickable(true);
        this.activity.nextStepButton.setBackground(this.activity.enabledButtonBg);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This part uses the edited text itself: non-blank content shows clearPhoneIv (0 is VISIBLE),
     * and blank content hides it with GONE (8).
     */
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            this.activity.clearPhoneIv.setVisibility(0);
        } else {
            this.activity.clearPhoneIv.setVisibility(8);
        }
    }
}
