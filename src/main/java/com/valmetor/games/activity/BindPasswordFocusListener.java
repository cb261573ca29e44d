/*
 * Swaps the password field's icon on Game_BindPhoneActivity to password_blue while the field holds
 * focus, and back to password once focus leaves.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class BindPasswordFocusListener implements View.OnFocusChangeListener {
    final Game_BindPhoneActivity activity;

    BindPasswordFocusListener(final Game_BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordIconView.setImageResource(R.drawable.password_blue);
        } else {
            activity.passwordIconView.setImageResource(R.drawable.password);
        }
    }
}
