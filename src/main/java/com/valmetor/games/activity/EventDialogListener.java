/*
 * Dialog listener for the event detail screen: the primary button hands the activity to
 * SystemUtils.openSettings, and the secondary, rating and cancel callbacks are left empty.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class EventDialogListener implements GameDialogListener{
	final Game_On_EventDetailActivity activity;
	
	EventDialogListener(Game_On_EventDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPrimaryClick() {
		SystemUtils.getInstance().openSettings(activity);
	}
	
	@Override
	public void onSecondaryClick() {
		
	}

	@Override
	public void onRated(int score) {
		
	}

	@Override
	public void onCancelled() {
		
	}
}
