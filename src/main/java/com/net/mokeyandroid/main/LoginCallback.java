/*
 * Handles the response to activating with a scanned code. On status "Y" it turns off auto start,
 * saves the code and requests the code's key info. It then opens HomeActivity or the register
 * screen and finishes the scanner. On any other status it shows the server's message and restarts
 * the camera so another code can be scanned.
 */
package com.net.mokeyandroid.main;

import android.content.Intent;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.Valmetor_Launch_RegisterActivity;
import com.net.mokeyandroid.control.util.AppConfig;

import org.json.JSONObject;

class LoginCallback implements ResponseCallback {
    final PelrerexCodeScanActivity activity;
    /**
     * The code sent in the request, kept so the same value is saved and queried on success.
     */
    private final String activationCode;
    
    LoginCallback(final PelrerexCodeScanActivity activity,
            final String activationCode) {
        this.activity = activity;
        this.activationCode = activationCode;
    }
    
	@Override
	public void onStart(String response) {
	}

	@Override
	public void onSuccess(String response) {
		try {
			// A null response is ignored and the scanner is left as it is.
			if (response != null) {
				JSONObject jsonObject = new JSONObject(response);
				String status = jsonObject.getString("status");
				if (status.equals("Y")) {
					PelreRexApplication.getInstance().setAutoStart(false);
					// 用户登录了
					PelreRexApplication.getInstance().getMainHelper().saveActivationCode(activity, activationCode); // 将当前使用的二维码的激活码保存下来
					activity.requestKeyInfo(activationCode); // 获取激活码相对应的信息
					Intent intent = null;
					// HomeActivity is chosen when the user is not logged out or a PASS_LOGIN value
					// has been stored. The register screen opens only when both checks fail.
					if (!activity.userInfoDao.isLoggedOut()
							|| PreferenceHelper.getInstance().getInt(AppConfig.getInstance().PASS_LOGIN, -1) != -1) {
						intent = new Intent(activity, HomeActivity.class);
					} else {
						intent = new Intent(activity, Valmetor_Launch_RegisterActivity.class);
					}
					activity.startActivity(intent);
					activity.finish();
				} else {
					// If "info" is missing, the exception is caught before initCamera runs, so the
					// camera is not restarted.
					String info = jsonObject.getString("info");
					ToastUtil.makeText(activity, MessageFormatter.format(activity, info),
							null, 3000).show();
					activity.initCamera(); // 重新开始初始化摄像头
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		// A null error shows nothing.
		if (error != null) {
			activity.showNetworkError();
 		}
	}
}
