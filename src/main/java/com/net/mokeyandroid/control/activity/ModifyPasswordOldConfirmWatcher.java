/*
 * Watches one field on the change-password screen. The modify button is clickable with the enabled
 * background only when the watched text, the trimmed old-password field and the trimmed
 * again-password field are all non-empty, and is disabled otherwise. After each edit the
 * new-password clear icon follows the watched text.
 */
package com.net.mokeyandroid.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ModifyPasswordOldConfirmWatcher implements TextWatcher {
    final Valmetor_ModifyPassword activity;
    ModifyPasswordOldConfirmWatcher(Valmetor_ModifyPassword a){activity=a;}
    @Override public void beforeTextChanged(CharSequence s,int a,int b,int c){}
    @Override public void onTextChanged(CharSequence s,int a,int b,int c){
        // The watched text s is checked untrimmed, so a lone space counts as filled, while the
        // other two fields are trimmed first.
        if(!TextUtils.isEmpty(s)&&!TextUtils.isEmpty(activity.oldPasswordInput.getText().toString().trim())&&!TextUtils.isEmpty(activity.againPasswordInput.getText().toString().trim())){
            activity.modifyButton.setClickable(true);activity.modifyButton.setBackground(activity.enabledButtonBg);
        }else{activity.modifyButton.setClickable(false);activity.modifyButton.setBackground(activity.disabledButtonBg);}
    }
    @Override public void afterTextChanged(Editable s){activity.deleteNewIcon.setVisibility(s.toString().trim().length()>0?View.VISIBLE:View.GONE);}
}
