/*
 * Handles the server reply to a password change. On status "Y" it stores the new password for the
 * screen's uid through userInfoDao and shows the success message. On any other status it shows the
 * server's info text as formatted by MessageFormatter. The loading dialog is then closed, and a
 * network error also closes it and shows the connect-timeout toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 修改密码的回调方法
 */
class PasswordChangeCallback implements ResponseCallback {

    final Game_ModifyPassword activity;
    /**
     * The password exactly as submitted, kept so the local record is written only after the server
     * replies "Y".
     */
    private final String password;

    PasswordChangeCallback(Game_ModifyPassword activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "---修改密码>>>>>" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                // The local store is updated before the success message, so the stored password
                // already matches the server by the time the user sees success.
                activity.userInfoDao.updatePassword_uid(activity.uid, password);
                activity.showSuccess(activity.getResources()
                        .getString(R.string.game_changpassword_success_hint));
            } else {
                activity.showError(MessageFormatter.format(activity, jsonObject.getString("info")));
            }
            // This runs after both the success and error branches, but it is skipped when parsing
            // throws above, because the catch only prints the trace.
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_connect_timeout),
                null, 3 * 1000).show();
    }

}
