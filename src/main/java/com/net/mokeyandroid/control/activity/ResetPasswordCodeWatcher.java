/*
 * Enables the confirm button on the set-password screen only while the trimmed password field
 * holds exactly six characters. It switches between the enabled and disabled backgrounds on every
 * text change.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ResetPasswordCodeWatcher implements TextWatcher {
    final Valmetor_Reset_Passwd_Activity activity;
    ResetPasswordCodeWatcher(Valmetor_Reset_Passwd_Activity a){activity=a;}
    @Override public void beforeTextChanged(CharSequence s,int a,int b,int c){}
    @Override public void onTextChanged(CharSequence s,int a,int b,int c){
        // Trimming means "12345 " counts as five characters, which keeps the button disabled.
        if(!TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())&&activity.passwordInput.getText().toString().trim().length()==6){
            activity.confirmButton.setClickable(true);activity.confirmButton.setBackground(activity.enabledBg);
        }else{activity.confirmButton.setClickable(false);activity.confirmButton.setBackground(activity.disabledBg);}
    }
    @Override public void afterTextChanged(Editable s){}
}
