/*
 * Watches the phone-number field of FreePhone_BindPhone: a valid number enables the get-code view,
 * and a valid number plus a filled code field also enables the submit button.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.net.mokeyandroid.R;

class BindPhoneTextWatcher implements TextWatcher {
    final FreePhone_BindPhone phone;

    BindPhoneTextWatcher(FreePhone_BindPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the full current text of the watched field, so validity is judged on the whole
        // number, not on the inserted characters.
        if (phone.isValidPhone(s.toString())) {
            phone.getCodeView.setClickable(true);
            phone.getCodeView.setBackgroundResource(R.drawable.btn_freephone_selector);
            if (!TextUtils.isEmpty(phone.codeInput.getText())) {
                phone.submitButton.setClickable(true);
                phone.submitButton.setBackgroundResource(R.drawable.btn_freephone_selector);
            }
        } else {
            // An invalid number disables the get-code view and greys it with btn_noclick.
            phone.getCodeView.setClickable(false);
            phone.getCodeView.setBackgroundResource(R.drawable.btn_noclick);

            phone.submitButton.setClickable(true);
            phone.submitButton.setBackgroundResource(R.drawable.btn_freephone_selector);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
