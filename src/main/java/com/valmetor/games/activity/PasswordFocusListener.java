/*
 * Switches the registration screen's password icon to the blue drawable when the attached field
 * gains focus and back to the normal one when it loses focus. The view argument is ignored.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final Game_RegisterActivity activity;

    PasswordFocusListener(Game_RegisterActivity game_RegisterActivity) {
        this.activity = game_RegisterActivity;
    }

    public void onFocusChange(View view, boolean gainFocus) {
        if (gainFocus) {
            this.activity.passwordIv.setImageResource(R.drawable.password_blue);
        } else {
            this.activity.passwordIv.setImageResource(R.drawable.password);
        }
    }
}
