package com.valmetor.freecall.activity;

import android.content.DialogInterface;

/**
 * 确认清空通话记录
 */
class ClearConfirmListener implements DialogInterface.OnClickListener {

	final Call_Log_Activity activity;

	ClearConfirmListener(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.userCallRecordsDao.deleteRecords();
		activity.historyList.clear();
		activity.hisAdapter.notifyDataSetChanged();
		activity.refreshEmptyState();
		dialog.dismiss();
	}
}
