/*
 * Handles the server's reply to a bind-phone request made from Game_Verify_Phone. Every outcome
 * first closes the activity's loading dialog. A transport error shows a timeout toast. A status of
 * "N" shows the server's info text in an error dialog. Any other status records the binding in the
 * local user store and shows a success dialog. The phone number given at construction is what gets
 * written locally on success.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class BindPhoneResponseHandler implements ResponseCallback {

    /**
     * Phone number saved to the local user record through userInfoDao.bindPhone once the server
     * accepts the binding.
     */
    private final String phone;
    private final String code;
    final Game_Verify_Phone owner;

    BindPhoneResponseHandler(Game_Verify_Phone game_verify_phone, String s, String s1) {

        super();
        owner = game_verify_phone;
        phone = s;
        code = s1;
        
    }

    @Override
    public void onError(String s) {
        // The dialog is closed before any toast or dialog appears, so the spinner never stays on
        // top of the result.
        if ( owner.loadingDialog.isShowing())
             owner.loadingDialog.dismiss();
        // The error text is only used as a trigger: when it is non-empty, a generic timeout string
        // is shown for 3000 instead of the text itself. An empty error closes the dialog and shows
        // nothing.
        if (!TextUtils.isEmpty(s))
            ToastUtil
                    .makeText( owner,
                             owner.getResources().getString(
                                    R.string.common_connect_timeout), null,
                            3000).show();
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        android.util.Log.e("tag",
                (new StringBuilder("-绑定手机-->>>>")).append(s).toString());
        if ( owner.loadingDialog.isShowing())
             owner.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Only an exact "N" counts as failure, so any other status value takes the success
            // branch. A missing status makes getString throw, which lands in the catch below with
            // the dialog already closed.
            if (jsonObject.getString("status").equals("N")) {
                String message = jsonObject.getString("info");
                if (!TextUtils.isEmpty(message))
                    owner.showErrorDialog(MessageFormatter
                            .format( owner, message));
            } else {
                 // Setting 1 here is what BindPhoneSuccessCallback later returns to the caller
                 // under "isbindphone".
                 owner.bindPhoneFlag = 1;
                 owner.userInfoDao.bindPhone(owner.userId, phone);
                 owner.showSuccessDialog(
                         owner.getResources().getString(
                                R.string.keyfourth_bindphone_bindsuccess),
                         owner.getResources().getString(
                                R.string.game_finish));
            }
        } catch (Exception e) {
            // Malformed replies are only logged, and the user sees no message.
            e.printStackTrace();
        }
    }
}
