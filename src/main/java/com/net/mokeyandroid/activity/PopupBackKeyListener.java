/*
 * Returns true only for the back key, after dismissing the activity's menu popup, which marks the
 * key as consumed. Other keys return false so that other handlers can take them.
 */
package com.net.mokeyandroid.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 *点击返回键关闭弹出菜单。
 */
class PopupBackKeyListener implements View.OnKeyListener {

	final MainActivity activity;

	PopupBackKeyListener(MainActivity mainActivity){
		this.activity=mainActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.menuPopup.dismiss();
			flag = true;
		}
		return flag;
	}

}
