/*
 * Handles taps on the set-password screen. Back closes it. The confirm control sends the typed
 * password with the stored phone and code, either as a registration or as a password reset, chosen
 * by the activity's flag.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class ResetPasswordClickListener implements View.OnClickListener {
    final Valmetor_Reset_Passwd_Activity activity;
    ResetPasswordClickListener(Valmetor_Reset_Passwd_Activity a){activity=a;}
    @Override public void onClick(View v){
        switch(v.getId()){
            case R.id.common_lv_back:activity.finish();break;
            case R.id.sure:
                String password=activity.passwordInput.getText().toString();
                if(activity.flag.equals("regist")){
                    activity.loadingDialog.show();
                    activity.register(activity.phone,password,activity.code);
                }else if(activity.flag.equals("forget")){
                    // Only the reset path rechecks the input: it must be exactly six characters
                    // and containsChinese must return false, so "abc123" is sent while "abc12"
                    // does nothing.
                    if(6==password.length()&&!activity.containsChinese(password)){
                        activity.loadingDialog.show();
                        activity.resetPassword(activity.phone,password,activity.code);
                    }
                }
                break;
        }
    }
}
