/*
 * Handles the server reply to the account registration sent by SetPasswordDialog. A status of "N"
 * only shows the formatted info. Any other status stores the first fyAccInfo entry's id and
 * password in preferences. If a uid also came back, it creates a local user record from the phone
 * and password this callback was built with, marks it logged in and closes the dialog. Phone and
 * password are captured at request time, so later edits to the field do not change what is stored.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONArray;
import org.json.JSONObject;

class RegisterPasswordCallback implements ResponseCallback {

    final SetPasswordDialog dialog;
    private final String phone;
    private final String password;

    RegisterPasswordCallback(SetPasswordDialog dialog, String phone, String password) {
        this.dialog = dialog;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onSuccess(String result) {
        // The spinner is dismissed before parsing, so it disappears even if the reply is
        // malformed.
        if (dialog.loadingDialog.isShowing()) {
            dialog.loadingDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // info is read even on success, so a reply without it throws and skips storing the
            // account.
            String info =  jsonObject.getString("info");

            if (status.equals("N")) {
                ToastUtil.makeText(dialog.context, MessageFormatter.format(dialog.context,info), null, Toast.LENGTH_SHORT).show();

            }else{

                JSONArray fyinfo = jsonObject.getJSONArray("fyAccInfo");
                String C_FYACCOUNTID = fyinfo.getJSONObject(0).getString("C_FYACCOUNTID");   //返回的云电信id
                String C_FYACCOUNTPWD = fyinfo.getJSONObject(0).getString("C_FYACCOUNTPWD"); //返回的云电信密码
                PreferenceHelper.getInstance().putString("C_FYACCOUNTID", C_FYACCOUNTID);
                PreferenceHelper.getInstance().putString("C_FYACCOUNTPWD", C_FYACCOUNTPWD);

                String uid = jsonObject.getString("uid");

                // With an empty uid, the preferences above stay written, but no user row is
                // created and the dialog stays open without a message.
                if (!TextUtils.isEmpty(uid)) {
                    // Nickname, sex and head image are stored as empty strings because the reply
                    // carries only the uid.
                    dialog.userInfoDao.insertUserInfoData(uid,"","","",phone,password);
                    dialog.userInfoDao.insertUserStateData(uid,"0","1");
                    dialog.userInfoDao.changIslogin(uid);
                    ToastUtil.makeText(dialog.context, dialog.context.getResources().getString(R.string.game_register_success), null, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onError(String result) {
        // Errors only hide the spinner; no message is shown.
        if (dialog.loadingDialog.isShowing()) {
            dialog.loadingDialog.dismiss();
        }
    }


}
