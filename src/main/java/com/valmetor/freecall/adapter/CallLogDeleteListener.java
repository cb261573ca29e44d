/*
 * Handles a tap on a call-log entry's delete control by opening a confirmation dialog. The confirm
 * button passes the record and its list position to DeleteConfirmListener, which removes it; the
 * cancel button only closes the dialog.
 */
package com.valmetor.freecall.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.example.ichujian.db.HisModel;
import com.valmetor.freecall.activity.Call_Log_Activity;

class CallLogDeleteListener implements View.OnClickListener {

	final CallLogAdapter adapter;

	private final HisModel record;

	private final int position;

	CallLogDeleteListener(CallLogAdapter adapter, HisModel record, int position) {
		this.adapter = adapter;
		this.record = record;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Resets the activity's shared static position marker to -1 before the dialog opens.
		Call_Log_Activity.sCurrentPosition = -1;
		new AlertDialog.Builder(adapter.context)
				.setTitle("提示")
				.setMessage("确定删除通话记录?")
				.setPositiveButton("确定",
						new DeleteConfirmListener(this, record, position))
				.setNegativeButton("取消", new CallLogCancelDialogListener(this))
				.show();
	}

}
