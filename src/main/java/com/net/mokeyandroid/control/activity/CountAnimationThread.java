/*
 * Thread that sends 0 through totalCount to the activity's handler as message codes, sleeping 10
 * ms before each one. A total of 200 therefore produces 201 messages over about two seconds.
 */
package com.net.mokeyandroid.control.activity;

class CountAnimationThread extends Thread {
	final CountResponseCallback callback;

	CountAnimationThread(CountResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();
		try {
			// The bound is inclusive, so a total of 0 still sends one message with code 0.
			for (int i = 0; i <= callback.activity.totalCount; i++) {
				Thread.sleep(10);
				callback.activity.handler.sendEmptyMessage(i);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
