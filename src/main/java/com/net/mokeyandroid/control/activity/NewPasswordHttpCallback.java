/*
 * Handles the set-new-password response. The loading dialog is closed on both success and error. A
 * "Y" status hides the keyboard, saves the new password locally for the phone and shows the
 * success dialog; any other status changes nothing visible.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class NewPasswordHttpCallback implements ResponseCallback {
    final Valmetor_Set_NewPassword activity;
    /**
     * The phone and password are captured when the request is made, so the local update uses the
     * values that were sent.
     */
    private final String phone;
    private final String password;

    NewPasswordHttpCallback(Valmetor_Set_NewPassword activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.getString("status");
            // getString throws for a missing status, so that case and bad JSON both end in the
            // catch with no dialog shown.
            if (status.equals("Y")) {
                if (activity.inputMethodManager.isActive()) {
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
                }

                activity.userInfoDao.updatePassword(phone, password);

                activity.showSuccessDialog(activity.getResources().getString(R.string.game_changpassword_success_hint));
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
