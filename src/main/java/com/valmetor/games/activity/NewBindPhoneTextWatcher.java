/*
 * Watches a text field on Game_Anew_BindPhone. The next-step button is enabled with
 * enabledBackground whenever the text is non-empty, and disabled otherwise. The clear button shows
 * while the trimmed text is non-empty.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NewBindPhoneTextWatcher implements TextWatcher {
    final Game_Anew_BindPhone activity;

    NewBindPhoneTextWatcher(Game_Anew_BindPhone activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only this one field is checked, and untrimmed, so text of only spaces enables the button
        // while the clear button stays hidden.
        if (TextUtils.isEmpty(s)) {
            activity.nextStepButton.setBackground(activity.disabledBackground);
            activity.nextStepButton.setClickable(false);
        } else {
            activity.nextStepButton.setBackground(activity.enabledBackground);
            activity.nextStepButton.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
