/*
 * Handles the reply to the final set-password request, for registration or reset, keeping the
 * account and password it was sent with. After the loader closes, status "N" shows the formatted
 * info text. Otherwise the first fyAccInfo entry's account id and password go into preferences. A
 * non-empty uid then creates a local logged-in user record, shows a success toast, and closes the
 * login, registration and launch registration screens along with this one.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class ResetPasswordSubmitHandler implements ResponseCallback {
    final Valmetor_Reset_Passwd_Activity activity;
    private final String account;
    private final String password;

    ResetPasswordSubmitHandler(Valmetor_Reset_Passwd_Activity a, String acc, String pwd) {
        activity = a;
        account = acc;
        password = pwd;
    }

    @Override
    public void onStart(String response) {
    }

    @Override
    public void onSuccess(String response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        try {
            JSONObject responseJson = new JSONObject(response);
            String status = responseJson.getString("status");
            // The info key is read before the branch, so a reply without it skips straight to the
            // catch whatever its status.
            String info = responseJson.getString("info");
            if (status.equals("N")) {
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            } else {
                JSONArray fyAccInfoList = responseJson.getJSONArray("fyAccInfo");
                String accountId = fyAccInfoList.getJSONObject(0).getString("C_FYACCOUNTID");
                String accountPassword = fyAccInfoList.getJSONObject(0).getString("C_FYACCOUNTPWD");
                PreferenceHelper.getInstance().putString("C_FYACCOUNTID", accountId);
                PreferenceHelper.getInstance().putString("C_FYACCOUNTPWD", accountPassword);
                String uid = responseJson.getString("uid");
                // An empty uid ends the handler after the preferences are written, leaving every
                // screen open.
                if (!TextUtils.isEmpty(uid)) {
                    activity.userInfoDao.insertUserInfoData(uid, "", "", "", account, password);
                    activity.userInfoDao.insertUserStateData(uid, "0", "1");
                    activity.userInfoDao.changIslogin(uid);
                    Toast.makeText(activity, activity.getResources().getString(R.string.game_register_success), Toast.LENGTH_SHORT).show();
                    // The home screen is started before the other screens close only when
                    // fromSource is 1.
                    if (activity.fromSource == 1) {
                        Intent intent = new Intent();
                        intent.setClass(activity, HomeActivity.class);
                        activity.startActivity(intent);
                    }
                    // The login, registration and launch registration screens are closed through
                    // their static helpers before this activity finishes.
                    ValmetorLoginActivity.finishLoginActivity();
                    ValmetorRegisterActivity.closeExisting();
                    Valmetor_Launch_RegisterActivity.closeInstance();
                    activity.finish();
                }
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
    }
}
