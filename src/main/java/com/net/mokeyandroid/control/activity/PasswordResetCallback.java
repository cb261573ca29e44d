/*
 * Handles the password-reset reply: on status Y it updates the locally stored password via
 * userInfoDao and shows a success dialog, otherwise it shows the formatted server error.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class PasswordResetCallback implements ResponseCallback {
    final ValmetorForgetPasswordActivity activity;
    private final String password;
    private final String newPassword;

    PasswordResetCallback(ValmetorForgetPasswordActivity activity, String password, String newPassword) {
        this.activity = activity;
        this.password = password;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess(String s) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(s);
            // getString throws when a key is absent, so both status and info must be present even
            // on success; otherwise the catch prints the error and the local password is left as
            // is.
            String status = object.getString("status");
            String info = object.getString("info");
            if (status.equals("Y")) {
                // The local copy changes only after the server reports Y.
                activity.userInfoDao.updatePassword(password, newPassword);
                activity.showSuccessDialog(activity.getResources().getString(R.string.game_changpassword_success_hint));
            } else {
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onError(String errorMessage) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
