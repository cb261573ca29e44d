package com.valmetor.freecall.activity;

import android.content.DialogInterface;

/**
 * 取消清空通话记录
 */
class ClearCancelListener implements DialogInterface.OnClickListener {

	final Call_Log_Activity activity;

	ClearCancelListener(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
