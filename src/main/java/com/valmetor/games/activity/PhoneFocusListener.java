/*
 * Switches the registration screen's phone icon to the blue drawable when the attached field gains
 * focus and back to the normal one when it loses focus. The view argument is ignored.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final Game_RegisterActivity activity;

    PhoneFocusListener(Game_RegisterActivity game_RegisterActivity) {
        this.activity = game_RegisterActivity;
    }

    public void onFocusChange(View view, boolean gainFocus) {
        if (gainFocus) {
            this.activity.phoneRegisterIv.setImageResource(R.drawable.phone_blue);
        } else {
            this.activity.phoneRegisterIv.setImageResource(R.drawable.phone);
        }
    }
}
