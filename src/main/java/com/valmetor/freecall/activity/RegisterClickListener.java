/*
 * Click handler for the register screen. It reacts only to the view with id ok_text, reading the
 * phone number and password fields as text.
 */
package com.valmetor.freecall.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

    public void onClick(View view) {
        // Clicks on any other view id are ignored.
        if (view.getId() == R.id.ok_text) {
            String phone = activity.numberEdit.getText().toString();
            String password = activity.keyEdit.getText().toString();
        }
    }
}
