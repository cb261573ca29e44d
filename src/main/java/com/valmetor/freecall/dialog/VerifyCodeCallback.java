/*
 * Handles the result of a six-character code check from ValidateCodeDialog. A "Y" status opens
 * SetPasswordDialog with the phone, the trimmed code and a flag copied from purpose, then
 * dismisses the code dialog. Other statuses show the formatted "info" as a toast and leave the
 * code dialog open for another try.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class VerifyCodeCallback implements ResponseCallback {
	final ValidateCodeDialog dialog;

	VerifyCodeCallback(final ValidateCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(final String result) {
		dialog.waitDialog.dismiss();
		Log.e("---??", result);
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("status");
			if (TextUtils.equals(status, "Y")) {
				// Purposes other than "regist" and "forget" pass an empty flag.
				String codeflag ="";
				if (dialog.purpose.equals("regist")) {
					codeflag = "regist";
				} else if (dialog.purpose.equals("forget")) {
					codeflag ="forget";
				}
				// The code is read again from the field rather than from the request, so any edit
				// made while the request was pending is what gets passed on.
				SetPasswordDialog dialog1 = new SetPasswordDialog(dialog.context, dialog.phone,dialog.codeEdit.getText().toString().trim(),codeflag);
				dialog1.setCanceledOnTouchOutside(false);
				dialog1.show();
				dialog.dismiss();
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
