/*
 * Copies a call-log entry's number to the clipboard through PhoneUtils and shows a confirmation
 * toast. It first resets the shared open-row position to -1 so the action strip closes on the next
 * redraw.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.HisModel;
import com.valmetor.freecall.activity.Call_Log_Activity;
import com.valmetor.freecall.util.PhoneUtils;

class CopyNumberListener implements View.OnClickListener {
	
	final CallLogAdapter adapter;

	private final HisModel entity;

	CopyNumberListener(CallLogAdapter adapter, HisModel entity) {
		this.adapter=adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Call_Log_Activity.sCurrentPosition = -1;
		PhoneUtils.copyToClipboard(entity.getPhoneNumber(), adapter.context);
		ToastUtil.makeText(adapter.context, "复制成功！", null, 0).show();
	}

}
