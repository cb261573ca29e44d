/*
 * Turns the login reply for LoginDialog into local session state. A reply whose status is "N" only
 * shows the formatted info message, and any other status is treated as success. On success, the
 * first fyAccInfo entry's id and password go into preferences, and the userinfo array is parsed
 * into beans. The first bean is then saved as the logged-in user before the dialog is closed. The
 * callback reads and writes LoginDialog's loadingDialog, userInfoList, userInfoDao and context
 * fields directly.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.common.ResponseParser;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.Valmetor_User_InfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginCallback implements ResponseCallback {
    final LoginDialog loginDialog;

    LoginCallback(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onSuccess(String result) {
        // loadingDialog is null-checked here, so a reply that arrives before the spinner exists
        // does not throw.
        if (loginDialog.loadingDialog != null && loginDialog.loadingDialog.isShowing()) {
            loginDialog.loadingDialog.dismiss();
        }

        new ResponseParser(loginDialog.context).setResponseText(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // Failure is signalled only by "N". Any other status value, including an unexpected
            // one, goes down the success path.
            if (status.equals("N")) {
                String info = jsonObject.getString("info");

                ToastUtil.makeText(loginDialog.context, MessageFormatter.format(loginDialog.context,info), null, Toast.LENGTH_SHORT).show();
            } else {
                // Only index 0 is read. An empty array makes getJSONObject throw, so nothing is
                // saved and the dialog stays open.
                JSONArray fyinfo = jsonObject.getJSONArray("fyAccInfo");
                String C_FYACCOUNTID = fyinfo.getJSONObject(0).getString("C_FYACCOUNTID");   //返回的云电信id
                String C_FYACCOUNTPWD = fyinfo.getJSONObject(0).getString("C_FYACCOUNTPWD"); //返回的云电信密码
                // These two preferences are written before userinfo is checked, so they persist
                // even when the method returns early below.
                PreferenceHelper.getInstance().putString("C_FYACCOUNTID", C_FYACCOUNTID);
                PreferenceHelper.getInstance().putString("C_FYACCOUNTPWD", C_FYACCOUNTPWD);

                // The parsed list is stored on the dialog rather than in a local, so it remains
                // there after this callback finishes.
                loginDialog.userInfoList = JSON.parseArray(jsonObject.getString("userinfo"), Valmetor_User_InfoBean.class);
                // With a null or empty list, no user is stored, and the early return skips
                // dismissDialog, so the login dialog stays open.
                if ((loginDialog.userInfoList != null)&&(loginDialog.userInfoList.size() != 0)) {
                    Valmetor_User_InfoBean infoBean = loginDialog.userInfoList.get(0);
                    Log.e("tag", "----infoBean>>>"+ infoBean.toString());
                    /*将用户的id,昵称,性别,头像,手机号,密码这些信息存入到Ichujian_user_info_data数据表中*/
                    loginDialog.userInfoDao.insertUserInfoData(infoBean.getC_ID(),infoBean.getC_NICKNAME(),infoBean.getC_SEX(),infoBean.getC_HEADIMAGE(),infoBean.getC_PHONENUM(),infoBean.getC_PASSWORD());
                    /*将用户的登录状态,充值状态等存入到Ichujian_user_state_data数据表中*/
                    loginDialog.userInfoDao.insertUserStateData(infoBean.getC_ID(),"0","1");
                    /*改变登录状态值*/
                    loginDialog.userInfoDao.changIslogin(infoBean.getC_ID());
                    ToastUtil.makeText(loginDialog.context, loginDialog.context.getResources().getString(R.string.game_login_success), null, 3000).show();



                }else{
                    return;
                }

                // Reached only after a user record was saved and marked as logged in.
                loginDialog.dismissDialog();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onError(String result) {
        // A null or empty error text is ignored, with no spinner dismissal and no toast. Any
        // non-empty text is reported as a connection timeout, whatever its content.
        if (!TextUtils.isEmpty(result)) {
            if (loginDialog.loadingDialog != null && loginDialog.loadingDialog.isShowing()) {
                loginDialog.loadingDialog.dismiss();
            }

            ToastUtil.makeText(loginDialog.context,  loginDialog.context.getResources().getString(R.string.common_connect_timeout), null, 3000).show();

        }
    }
}
