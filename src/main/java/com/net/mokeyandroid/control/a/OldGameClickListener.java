/*
 * Opens GameEventDetailActivity for an event that is over, passing its id as "aid" and "yes" as
 * "isold", so the detail screen can tell an over event from a running one.
 */
package com.net.mokeyandroid.control.a;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.activity.GameEventDetailActivity;
import com.valmetor.games.bean.Game_New_Bean;

class OldGameClickListener implements View.OnClickListener {
	final GameNewAdapter adapter;

	private final Game_New_Bean sc;

	OldGameClickListener(GameNewAdapter adapter, Game_New_Bean sc) {
		this.adapter = adapter;
		this.sc = sc;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();			 
		intent.putExtra("aid", sc.getC_ID());
		intent.putExtra("isold", "yes");
		intent.setClass(adapter.context, GameEventDetailActivity.class);
		adapter.context.startActivity(intent);
	}

}
