/*
 * Watches the phone-number edit box and keeps two controls on the bind-phone screen in step with
 * its text. The next-step button is greyed and unclickable while the box is empty, and the delete
 * button is shown only while the text has non-blank content.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 更改绑定的手机号码，编辑框观察者
 */
class BindPhoneTextWatcher implements TextWatcher {

    final Game_Modify_BindPhone phone;

    BindPhoneTextWatcher(Game_Modify_BindPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // This check runs on every change, so clearing the box by deleting or pasting switches the
        // button back to the unclickable drawable.
        if (TextUtils.isEmpty(s)) {
            phone.nextStepView.setBackground(phone.noClickDrawable);
            phone.nextStepView.setClickable(false);
        } else {
            phone.nextStepView.setBackground(phone.sureDrawable);
            phone.nextStepView.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed here, so a box holding only spaces hides the delete button. The
        // next-step button, tested without trimming, stays clickable in that case.
        phone.deletePasswordView
                .setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE
                        : View.GONE);
    }

}
