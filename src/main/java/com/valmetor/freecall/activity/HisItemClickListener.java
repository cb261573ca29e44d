package com.valmetor.freecall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.db.HisModel;

/**
 * 点击通话记录：选中该条，弹出拨打方式
 */
class HisItemClickListener implements AdapterView.OnItemClickListener {

	final Call_Log_Activity activity;

	HisItemClickListener(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		HisModel record = activity.historyList.get(position);
		activity.showFreeDialog(record.getName(), record.getPhoneNumber());
	}
}
