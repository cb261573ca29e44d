/*
 * Handles a tap on the add button in MoreFunctionActivity's grid. A logged-in user has the
 * position bound at getView time passed to the activity's removeFunction, and a logged-out user is
 * sent to ValmetorLoginActivity; no editable flag is checked here.
 */
package com.net.mokeyandroid.control.a;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class MoreFunctionAddClickListener implements View.OnClickListener {
	
	final MoreFunctionAdapter adapter;
	private final int position;

	MoreFunctionAddClickListener(MoreFunctionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		
		if (!adapter.userInfoDao.isLoggedOut()) {					
			adapter.activity.removeFunction(position);
		}else {
			Intent intent = new Intent(adapter.activity, ValmetorLoginActivity.class);
			adapter.activity.startActivity(intent);
		}
		
	}

}
