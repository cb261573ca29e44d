/*
 * Handles the reply to a verification-code check in Game_Verify_Phone. The loading dialog is
 * closed either way. On "Y", it opens Game_Set_NewPassword with the activity's phone and the code
 * given at construction, then finishes the verify screen. Any other status shows the server's info
 * text, formatted by MessageFormatter, in an error dialog. Transport errors only close the dialog.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class VerifyCodeResponseHandler implements ResponseCallback {

    /**
     * The code the user submitted. It is forwarded to the new-password screen as "validatecode".
     */
    private final String validateCode;
    final Game_Verify_Phone activity;

    VerifyCodeResponseHandler(Game_Verify_Phone game_verify_phone, String s) {

        super();
        activity = game_verify_phone;
        validateCode = s;
        
    }

    @Override
    public void onError(String s) {
        if ( activity.loadingDialog.isShowing())
             activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart(String s) {
        
    }

    @Override
    public void onSuccess(String s) {
        
        if ( activity.loadingDialog.isShowing())
             activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                Intent intent = new Intent( activity,
                        Game_Set_NewPassword.class);
                intent.putExtra("phonenumber",  activity.phone);
                intent.putExtra("validatecode", validateCode);
                 activity.startActivity(intent);
                 // Finishing after the new screen starts means going back from it skips this
                 // screen.
                 activity.finish();
            } else {
                 // If "info" is missing, getString throws and the catch below runs, so no dialog
                 // appears.
                 activity.showErrorDialog(MessageFormatter.format( activity, jsonObject.getString("info")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
