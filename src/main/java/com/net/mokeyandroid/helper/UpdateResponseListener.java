/*
 * Handles replies to requestUpdate. The loading dialog is dismissed first. If the reply says an
 * update exists, a new UpdateDialog is built from its version, description, url, size and isforce
 * fields, unless one is already showing, and a forced update turns off touch application-wide.
 * Automatic checks also store dialogFlag "1" and stop outside taps from closing the dialog. Manual
 * checks with no update show an "is newest" toast. Finally, ROM detection runs once when both
 * "pelrerex" and "dialogFlag" are still "0".
 */
package com.net.mokeyandroid.helper;

import android.content.Context;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.macroapp.dialog.LoadingDialog;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow;
import com.net.mokeyandroid.main.PreferenceStore;
import com.net.mokeyandroid.main.dialog.UpdateDialog;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseListener implements ResponseCallback {
	private final LoadingDialog updateDialog;
	private final Context context;
	/**
	 * The showToast flag from requestUpdate. When true, the up-to-date toast is shown and the
	 * dialog keeps its outside-tap behaviour.
	 */
	private final boolean manual;

	UpdateResponseListener(final LoadingDialog updateDialog, final Context context,
			final boolean manual) {
		this.updateDialog = updateDialog;
		this.context = context;
		this.manual = manual;
	}

	@Override
	public void onStart(String retObj) {
	}

	@Override
	public void onSuccess(String content) {
		Log.e("TAG", "content:" + content);
		if (updateDialog.isShowing()) {
			updateDialog.dismiss();
		}

		try {
			JSONObject jsonobj = new JSONObject(content);
			if (jsonobj.getString("yesorno").equals("Y")) {
				if (UpdateChecker.updateDialog == null || !UpdateChecker.updateDialog.isShowing()) {
					// The description uses '|' as a line separator, e.g. "Fixes|Speed" is shown on
					// two lines.
					UpdateChecker.updateDialog = new UpdateDialog(
							context, jsonobj.getString("version"),
							jsonobj.getString("description").replaceAll("\\|", "\n"),
							jsonobj.getString("url"),
							jsonobj.getString("size"),
							jsonobj.getString("isforce"), 
							manual);
					if ("1".equals(jsonobj.getString("isforce"))) {
						PelreRexApplication.getInstance().enableTouch = false;
					}
					UpdateChecker.updateDialog.show();
				}

				// Also runs when an already-showing dialog was kept, so the flag and the
				// outside-tap setting then apply to that dialog.
				if (!manual) {
					new PreferenceStore(context).putValue(
							"dialogFlag", "1");
					UpdateChecker.updateDialog.setCanceledOnTouchOutside(false);
				}
			} else {
				if (manual) {
					ToastUtil
							.makeText(context,
									context.getResources()
											.getString(R.string.common_is_newest),
									null, 0).show();
				}
			}
			// rom检测
			if (new PreferenceStore(context).getValue("pelrerex")
					.equals("0")
					&& new PreferenceStore(context).getValue("dialogFlag").equals(
							"0")) {
				MainAutoSetFlowWindow.detectRomType(context);
				new PreferenceStore(context).putValue("pelrerex", "1");
			}
		} catch (JSONException e) {
			// A malformed reply, or one missing a key, skips both the dialog and the ROM check.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String retObj) {
		if (updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}
}
