package com.valmetor.freecall.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * “更多”弹窗：返回键或菜单键收起
 */
class MorePopupKeyListener implements View.OnKeyListener {

	final Call_Log_Activity activity;

	MorePopupKeyListener(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && activity.morePopup.isShowing()) {
			activity.morePopup.dismiss();
			return true;
		}
		return false;
	}
}
