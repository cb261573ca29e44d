/*
 * Handles the phone-registration response: it first closes the loading dialog, then shows an error
 * dialog when status is "N". For any other status with a non-empty uid, it stores the user with
 * the entered phone number and password, marks them logged in and shows a success dialog.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class VerifyPhoneRegisterCallback implements ResponseCallback {
	private final String phoneNumber;
	final Game_Verify_Phone phone; private final String password; VerifyPhoneRegisterCallback(Game_Verify_Phone game_Verify_Phone,
                                  String getphoneNumber, String getpassword) {
		this.phone= game_Verify_Phone;

		phoneNumber= getphoneNumber;
		password= getpassword;
	} @Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String response) {
		Log.e("tag", "----注册接口返回>>>"+response);
		if (phone.loadingDialog.isShowing()) {
			phone.loadingDialog.dismiss();
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			// Read before the status check, so a response without "info" throws even on success
			// and lands in the catch, skipping the user save and every dialog.
			String info = jsonObject.getString("info");
			if (status.equals("N")) {
				phone.showErrorDialog(MessageFormatter.format(phone, info));
			} else {
				String uid = jsonObject.getString("uid");
				// An empty uid on a non-"N" status does nothing beyond closing the loading dialog.
				if (!TextUtils.isEmpty(uid)) {
					phone.userInfoDao.insertUserInfoData(uid, "", "", "",
							phoneNumber, password);
					phone.userInfoDao.insertUserStateData(uid, "0", "1");
					phone.userInfoDao.changIslogin(uid);
					phone.showConfirmDialog(
							phone.getResources().getString(R.string.game_register_success),
							phone.getResources().getString(R.string.game_comeinto_home));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		if (phone.loadingDialog.isShowing()) {
			phone.loadingDialog.dismiss();
		}
	} }
