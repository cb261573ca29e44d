/*
 * Handles the server's reply to a set-new-password request for a Game_Set_NewPassword screen; it
 * closes the loading dialog on both success and error, and only a JSON status of "Y" hides the
 * keyboard, saves the password locally and shows a success hint.
 */
package com.valmetor.games.activity;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class SetNewPasswordCallback implements ResponseCallback {
    final Game_Set_NewPassword activity;
    private final String userName;
    /**
     * The name and password are held from construction so the local record is updated only after
     * the server confirms.
     */
    private final String password;

    SetNewPasswordCallback(Game_Set_NewPassword activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onSuccess(String content) {
        // The dialog is closed before parsing, so it also closes when the reply cannot be parsed.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        // A reply that is not JSON, lacks "status", or has any other status shows nothing to the
        // user; a parse failure is only printed.
        try {
            JSONObject object = new JSONObject(content);
            if (object.getString("status").equals("Y")) {
                // 成功
                if (this.activity.inputMethodManager.isActive()) {
                    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.passwordInput.getWindowToken(), 0);
                }

                this.activity.userInfoDao.updatePassword(this.userName, this.password);
                this.activity.showSuccessHint(this.activity.getResources().getString(R.string.game_changpassword_success_hint));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onError(String url) {
        // On error the dialog is closed but no message is shown.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
