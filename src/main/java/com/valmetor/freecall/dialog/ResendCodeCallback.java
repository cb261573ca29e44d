/*
 * Handles the response to a code resend from ValidateCodeDialog. The wait dialog is closed first.
 * A "Y" status stores the returned "sendnumber" in the dialog's serverNumber, and any other status
 * shows the server's "info", formatted by MessageFormatter, as a toast.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class ResendCodeCallback implements ResponseCallback {
	final ValidateCodeDialog dialog;

	ResendCodeCallback(final ValidateCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(final String result) {
		dialog.waitDialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("status");
			if (TextUtils.equals(status, "Y")) {
				String serverNumber = json.getString("sendnumber");
				dialog.serverNumber = serverNumber;
			} else {
				String info = json.getString("info");
				ToastUtil
						.makeText(dialog.context,
								MessageFormatter.format(dialog.context, info), null, 0)
						.show();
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
