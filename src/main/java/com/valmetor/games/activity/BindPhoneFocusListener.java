/*
 * Swaps the phone field's icon on Game_BindPhoneActivity to phone_blue while the field has focus
 * and back to phone when focus leaves, matching the password field's focus listener.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class BindPhoneFocusListener implements View.OnFocusChangeListener {
    final Game_BindPhoneActivity activity;

    BindPhoneFocusListener(final Game_BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneBindNumberView.setImageResource(R.drawable.phone_blue);
        } else {
            activity.phoneBindNumberView.setImageResource(R.drawable.phone);
        }
    }
}
