/*
 * Handles the server reply to a password-reset request sent from SetPasswordDialog, using that
 * dialog's package-visible loadingDialog, userInfoDao and context fields. When the reply's status
 * is "Y", it writes the new password to the local user store under the same phone number, shows a
 * success toast and closes the dialog. Any other status shows the server's info text instead.
 * Transport errors only hide the spinner.
 */
package com.valmetor.freecall.dialog;

import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class ForgetPasswordCallback implements ResponseCallback {

    /**
     * Every UI and storage action goes through the dialog that created this callback.
     */
    final SetPasswordDialog dialog;
    private final String phone;
    private final String password;

    ForgetPasswordCallback(SetPasswordDialog dialog, String phone, String password) {
        this.dialog = dialog;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onSuccess(String result) {

        Log.e("--->>>>",result);
        // The spinner is hidden before parsing, so it disappears even when the parsing below
        // fails.
        if (dialog.loadingDialog.isShowing()) {
            dialog.loadingDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // Both keys are required. A reply missing either one throws and lands in the catch
            // below, and the dialog stays open with no message.
            String info =  jsonObject.getString("info");


            // Only the exact string "Y" counts as success; "N" or any other value falls to the
            // info toast.
            if (status.equals("Y")) {
                dialog.userInfoDao.updatePassword(phone, password);
                ToastUtil.makeText(dialog.context, dialog.context.getResources().getString(R.string.game_changpassword_success_hint), null, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }else{

                ToastUtil.makeText(dialog.context, MessageFormatter.format(dialog.context,info), null, Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onError(String result) {
        if (dialog.loadingDialog.isShowing()) {
            dialog.loadingDialog.dismiss();
        }
    }


}
