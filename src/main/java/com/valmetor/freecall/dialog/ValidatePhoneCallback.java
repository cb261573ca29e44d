/*
 * Decides whether password recovery may continue after the phone check. Status "N" with info
 * "1010", or any status other than "N", goes on to requestValidCode. Status "N" with any other
 * info shows the formatted message as a toast.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class ValidatePhoneCallback implements ResponseCallback {
	final FindPasswordDialog dialog;
	private final String phone;

	ValidatePhoneCallback(final FindPasswordDialog dialog,final String phone) {
		this.dialog = dialog;
		this.phone = phone;
	}

	@Override
	public void onSuccess(final String result) {
		// The wait dialog is not closed here; on the continue path SendCodeCallback closes it.
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("status");
			if (TextUtils.equals(status, "N")) {
				String info = json.getString("info");
				if (info.equals("1010")) {
					dialog.requestValidCode(phone);
				} else {
					ToastUtil
							.makeText(dialog.context,
									MessageFormatter.format(dialog.context, info), null, 0)
							.show();
				}
			} else {
				dialog.requestValidCode(phone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(String result) {
	}

	@Override
	public void onError(String result) {
		if (dialog.waitDialog.isShowing()) {
			dialog.waitDialog.dismiss();
		}
	}
}
