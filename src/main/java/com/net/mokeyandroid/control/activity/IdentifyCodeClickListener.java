/*
 * Handles taps on the verification-code screen. The back control closes it. The resend control
 * asks the activity for a new code with the stored phone and code type, restarts the countdown and
 * makes that button unclickable.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class IdentifyCodeClickListener implements View.OnClickListener {
    final Valmetor_Identifying_Code_Activity activity;

    IdentifyCodeClickListener(Valmetor_Identifying_Code_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                activity.finish();
                break;
            case R.id.get_again:
                activity.requestCode(activity.phone, activity.codeType);
                activity.countDownTimer.start();
                activity.getAgainButton.setClickable(false);
                break;
        }
    }
}
