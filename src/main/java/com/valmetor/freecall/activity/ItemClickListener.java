package com.valmetor.freecall.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 号码输入变化：记下要拨的号码，并查找匹配的联系人
 */
class ItemClickListener implements TextWatcher {

	final Call_Log_Activity activity;

	ItemClickListener(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.dialNumber = s.toString();
		activity.searchNumber(s.toString());
	}
}
