/*
 * Posted onto the intro TextView so that, after layout, it copies the measured line count into
 * fragment.lineCount for the expand toggle.
 */
package com.valmetor.games.activity;

class LineCountRunnable implements Runnable {

	final DetailFragment fragment;

	LineCountRunnable(DetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.lineCount = fragment.tvIntro.getLineCount();
	}
}
