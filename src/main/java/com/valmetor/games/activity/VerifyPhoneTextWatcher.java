/*
 * Enables the confirm button sureView only while the watched field has text. Each change checks
 * the text again: non-empty makes the button clickable with enabledBg, and empty makes it
 * unclickable with disabledBg. Only onTextChanged does any work.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class VerifyPhoneTextWatcher implements TextWatcher {

    final Game_Verify_Phone activity;

    VerifyPhoneTextWatcher(Game_Verify_Phone game_verify_phone) {

        super();
        activity = game_verify_phone;
        
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // TextUtils.isEmpty is true only for null or zero length, so a lone space still enables
        // the button.
        if (!TextUtils.isEmpty(charsequence)) {
             activity.sureView.setClickable(true);
             activity.sureView
                    .setBackground( activity.enabledBg);
        } else {
             activity.sureView.setClickable(false);
             activity.sureView
                    .setBackground( activity.disabledBg);
        }
    }
}
