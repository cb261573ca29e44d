/*
 * Opens the web detail screen for one function item when its view is tapped, passing the function
 * bean as the "info" extra. A tap does nothing unless the stored "guid_sign_step" value is
 * non-zero and the main activity reports an available network.
 */
package com.net.mokeyandroid.activity;

import android.content.Intent;
import android.view.View;

import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.control.activity.WebDetailActivity;

class FunctionClickListener implements View.OnClickListener {
	/**
	 * The banner factory whose mainActivity supplies both the network check and the context used
	 * to start the detail screen.
	 */
	final MainActivity.BannerViewFactory owner;
	private final FunctionBean function;

	FunctionClickListener(final MainActivity.BannerViewFactory owner, final FunctionBean function) {
		this.owner = owner;
		this.function = function;
	}

	@Override
	public void onClick(View view) {
		if (PreferenceHelper.getInstance().getInt(
				"guid_sign_step", 0) != 0) {
			if (owner.mainActivity.isNetworkAvailable()) {
				Intent intent = new Intent(
						owner.mainActivity,
						WebDetailActivity.class);
				intent.putExtra("info", function);
				owner.mainActivity.startActivity(intent);
			}
		}
	}
}
