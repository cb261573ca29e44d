package com.valmetor.freecall.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 号码输入框获得焦点时收起系统软键盘（号码只从九宫格输入）
 */
class ClearTask implements View.OnFocusChangeListener {

	final Call_Log_Activity activity;

	ClearTask(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
