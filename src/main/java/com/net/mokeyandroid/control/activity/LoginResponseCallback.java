/*
 * Processes the account-login reply for ValmetorLoginActivity. A status of N shows the formatted
 * server error; otherwise the first fyAccInfo entry's account id and password go into
 * PreferenceHelper, the userinfo array is parsed into Valmetor_User_InfoBean objects, and the
 * first user is written to userInfoDao. It then shows a success toast, may open HomeActivity, and
 * closes both the register and login screens.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.common.ResponseParser;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.control.bean.Valmetor_User_InfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginResponseCallback implements ResponseCallback {
    final ValmetorLoginActivity activity;

    LoginResponseCallback(ValmetorLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        // the response carries account credentials, so it is not logged
        Log.e("tag", "====accountlogin>>>>>");
        // loadingDialog is null-checked here, so this callback tolerates an activity whose dialog
        // was never created.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ResponseParser chujianParser = new ResponseParser(activity);
        chujianParser.setResponseText(s);
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.getString("status").equals("N")) {
                String errorText = obj.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, errorText));

            } else {
                // A missing fyAccInfo or an empty array throws here and is caught before anything
                // is stored. Preferences are written before userinfo is checked, so a reply with
                // account info but an empty userinfo list stores the ids yet completes no login.
                JSONArray jsonArray = obj.getJSONArray("fyAccInfo");
                String accountId = jsonArray.getJSONObject(0).getString("C_FYACCOUNTID");
                String accountPwd = jsonArray.getJSONObject(0).getString("C_FYACCOUNTPWD");
                PreferenceHelper.getInstance().putString("C_FYACCOUNTID", accountId);
                PreferenceHelper.getInstance().putString("C_FYACCOUNTPWD", accountPwd);
                activity.userList = JSON.parseArray(obj.getString("userinfo"),
                        Valmetor_User_InfoBean.class);
                if (activity.userList != null && activity.userList.size() != 0) {
                    final Valmetor_User_InfoBean infoBean = activity.userList.get(0);
                    Log.e("tag", "----infoBean>>>");
                    activity.userInfoDao.insertUserInfoData(infoBean.getC_ID(),
                            infoBean.getC_NICKNAME(), infoBean.getC_SEX(),
                            infoBean.getC_HEADIMAGE(), infoBean.getC_PHONENUM(),
                            infoBean.getC_PASSWORD());
                    // Order: info row, then state row with the literals 0 and 1, then changIslogin
                    // for the same id.
                    activity.userInfoDao.insertUserStateData(infoBean.getC_ID(), "0", "1");
                    activity.userInfoDao.changIslogin(infoBean.getC_ID());
                    ToastUtil.makeText(activity, activity.getResources().getString(R.string.game_login_success), null, 3000).show();
                    // Only fromSource 1 opens HomeActivity; the intent uses the static
                    // ValmetorLoginActivity.instance as its context.
                    if (activity.fromSource == 1) {
                        Intent intent = new Intent();
                        intent.setClass(ValmetorLoginActivity.instance, HomeActivity.class);
                        activity.startActivity(intent);
                    }
                    // Both screens are closed through static helpers, whichever source started the
                    // login.
                    Valmetor_Launch_RegisterActivity.closeInstance();
                    ValmetorLoginActivity.finishLoginActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onError(String errorMessage) {
        // An empty error message is ignored entirely: the spinner stays and no timeout toast
        // appears.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_connect_timeout),
                    null, 3000).show();
        }
    }
}
