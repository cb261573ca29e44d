/*
 * Keeps SetPasswordDialog's confirm button in step with the password field, re-reading the whole
 * field after each edit rather than the changed range. Only a trimmed length of exactly 6 makes
 * the button clickable with the selector background. Anything else, such as empty input or 7
 * characters, makes it unclickable with the pressed-state image.
 */
package com.valmetor.freecall.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {

    final SetPasswordDialog dialog;

    PasswordTextWatcher(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of the trim, "123456 " with a trailing space still counts as 6 characters.
        if (!TextUtils.isEmpty(dialog.passwordInput.getText().toString().trim())&&(dialog.passwordInput.getText().toString().trim().length()==6) ) {
            dialog.ensureButton.setClickable(true);
            dialog.ensureButton.setBackground(dialog.selectorDrawable);
        } else {
            dialog.ensureButton.setClickable(false);
            dialog.ensureButton.setBackground(dialog.pressedDrawable);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
