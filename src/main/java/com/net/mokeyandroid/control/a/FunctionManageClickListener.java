/*
 * Handles a tap on a remove button in the management grid. Only an entry with C_EDITABLE equal to
 * "1" is acted on: a logged-in user has its id passed to the adapter's forwardToActivity, while a
 * logged-out user is sent to ValmetorLoginActivity. Any other flag, locked entries included, does
 * nothing.
 */
package com.net.mokeyandroid.control.a;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.ichujian.common.FunctionBean;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class FunctionManageClickListener implements View.OnClickListener {
	final FunctionManageAdapter adapter;
	private final FunctionBean function;

	FunctionManageClickListener(FunctionManageAdapter adapter, 
			FunctionBean function) {
		this.adapter = adapter;
		this.function = function;
	}

	@Override
	public void onClick(View v) {

		if (TextUtils.equals(function.getC_EDITABLE(), "1")) {
			if (!adapter.userInfoDao.isLoggedOut()) {					
				adapter.forwardToActivity(function.getC_ID());
			}else {
				Intent intent = new Intent(adapter.activity, ValmetorLoginActivity.class);
				adapter.activity.startActivity(intent);
			}

		}

	}

}
