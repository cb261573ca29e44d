/*
 * Handles the registration response. The progress dialog is closed first. Status "N" shows the
 * server's info message through MessageFormatter. Any other status with a non-empty uid stores the
 * new user, marks them logged in and shows the main dialog. The username and password come from
 * the request so they can be saved with the uid.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class RegisterHttpCallback implements ResponseCallback {
    final Valmetor_Verify_Phone activity;
    private final String username;
    private final String password;

    RegisterHttpCallback(Valmetor_Verify_Phone activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.getString("status");
            // info is read before the status check, so a response without it fails into the catch
            // even when registration succeeded.
            String info = jsonObject.getString("info");
            if (status.equals("N")) {
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            } else {
                String uid = jsonObject.getString("uid");
                // An empty uid on a non-"N" status ends silently, with no dialog.
                if (!TextUtils.isEmpty(uid)) {
                    activity.userInfoDao.insertUserInfoData(uid, "", "", "", username, password);
                    activity.userInfoDao.insertUserStateData(uid, "0", "1");
                    activity.userInfoDao.changIslogin(uid);
                    String message = activity.getResources().getString(R.string.game_register_success);
                    String cancel = activity.getResources().getString(R.string.main_enter_chujian);
                    activity.showMainDialog(message, cancel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
