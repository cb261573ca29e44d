/*
 * Runnable that repeats the phone-area lookup, reading activity.phoneNumber when it runs rather
 * than when it is created.
 */
package com.valmetor.freecall.activity;

class CallInRetryTask implements Runnable {
	final CallInActivity activity;

    CallInRetryTask(CallInActivity callInActivity)
    {
        activity = callInActivity;
	}

	@Override
	public void run() {
        activity.lookupPhoneArea(activity.phoneNumber);
	}

}
