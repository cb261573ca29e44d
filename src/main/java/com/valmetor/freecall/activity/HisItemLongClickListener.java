package com.valmetor.freecall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按通话记录：展开（再次长按收起）该行的操作菜单
 */
class HisItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Call_Log_Activity activity;

	HisItemLongClickListener(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Call_Log_Activity.sCurrentPosition = Call_Log_Activity.sCurrentPosition == position ? -1 : position;
		activity.hisAdapter.notifyDataSetChanged();
		return true;
	}
}
