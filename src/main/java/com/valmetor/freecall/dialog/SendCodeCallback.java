/*
 * Handles the code request from FindPasswordDialog. On status "Y" it stores "sendnumber", opens a
 * ValidateCodeDialog for the same phone with purpose "forget", and then dismisses the recovery
 * dialog, so the user moves straight to code entry. Any other status keeps the recovery dialog
 * open and shows the formatted "info" as a toast.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class SendCodeCallback implements ResponseCallback {
	final FindPasswordDialog dialog;
	private final String phone;

	SendCodeCallback(final FindPasswordDialog dialog,final String phone) {
		this.dialog = dialog;
		this.phone = phone;
	}

	@Override
	public void onSuccess(final String result) {
		Log.e("tag", "----获取验证码>>>>" + result);
		// validatePhone showed the wait dialog before the first of the two requests; this is where
		// it closes on success.
		if (dialog.waitDialog.isShowing()) {
			dialog.waitDialog.dismiss();
		}
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("status");
			if (TextUtils.equals(status, "Y")) {
				String serverNumber = json.getString("sendnumber");
				dialog.serverNumber = serverNumber;
				ValidateCodeDialog dialog1 = new ValidateCodeDialog(dialog.context, phone,"forget");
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
		// On the error path a generic failure string is shown instead of a server message.
		ToastUtil.makeText(dialog.context,
				dialog.context.getResources().getString(R.string.common_content_fail),
				null, 3000).show();
	}
}
