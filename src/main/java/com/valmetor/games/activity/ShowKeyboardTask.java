/*
 * Timer task that opens the soft keyboard for the list screen's search field after
 * SearchClickListener's delay.
 */
package com.valmetor.games.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final SearchClickListener listener; ShowKeyboardTask(SearchClickListener game_list_main) {
		this.listener= game_list_main;
	} @Override
	public void run() {

		InputMethodManager imm = (InputMethodManager) listener
				.activity.searchEdit.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so a keyboard that is already open would be
		// hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	} }
