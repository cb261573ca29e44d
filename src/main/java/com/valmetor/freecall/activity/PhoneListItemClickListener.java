package com.valmetor.freecall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valmetor.freecall.bean.LinkModel;

/**
 * 点击联想出的联系人：以其号码和名字弹出拨打方式
 */
class PhoneListItemClickListener implements AdapterView.OnItemClickListener {

	final Call_Log_Activity activity;

	PhoneListItemClickListener(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LinkModel link = (LinkModel) parent.getItemAtPosition(position);
		activity.showFreeDialog(link.getName(), link.getRemark());
	}
}
