/*
 * Handles the reply to a change-password request, keeping the new password given at request time.
 * On status "Y" the local user record for the activity's uid takes that password and a success
 * dialog appears. Otherwise the formatted info text shows in an error dialog. A network error
 * dismisses the loader and shows the connection-timeout toast.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class ModifyPasswordResponseHandler implements ResponseCallback {
    final Valmetor_ModifyPassword activity;
    private final String password;

    ModifyPasswordResponseHandler(Valmetor_ModifyPassword a, String pwd) {
        activity = a;
        password = pwd;
    }

    @Override
    public void onStart(String response) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "---修改密码>>>>>" + response);
        try {
            JSONObject responseJson = new JSONObject(response);
            String status = responseJson.getString("status");
            if (TextUtils.equals(status, "Y")) {
                // The local store changes only after the server confirms, so a rejected change
                // leaves the saved password as it was.
                activity.userInfoDao.updatePassword_uid(activity.uid, password);
                activity.showSuccessDialog(activity.getResources().getString(R.string.game_changpassword_success_hint));
            } else {
                String info = responseJson.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            }
            // This point is reached only when parsing succeeds; a malformed reply goes straight to
            // the catch.
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_connect_timeout), null, 3000).show();
    }
}
