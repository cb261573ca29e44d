/*
 * Handles the reset-password response. It logs the raw body and closes the loading dialog. On
 * status "Y" it stores the new password for the phone and shows the finish dialog; any other
 * status shows the formatted info message. Errors only close the dialog.
 */
package com.net.mokeyandroid.control.activity;

import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class ResetPasswordHttpCallback implements ResponseCallback {
    final Valmetor_Reset_Passwd_Activity activity;
    private final String phone;
    private final String password;

    ResetPasswordHttpCallback(Valmetor_Reset_Passwd_Activity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        Log.e("--->>>>", s);

        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.getString("status");
            // info is required even on success; without it getString throws and neither dialog
            // appears.
            String info = jsonObject.getString("info");
            if (status.equals("Y")) {
                // The local password changes only after the server accepts it, using the values
                // captured when the request was built.
                activity.userInfoDao.updatePassword(phone, password);
                activity.showFinishDialog(activity.getResources().getString(R.string.game_changpassword_success_hint));
            } else {
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
