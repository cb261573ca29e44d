package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK pay task. No Alipay service is here: pay(...) answers at once with
 * the result of a payment the user did not complete (resultStatus 6001), which the app reads as
 * not paid.
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={支付未完成};result={}";
	}

	public String getVersion() {
		return "0.0.0";
	}
}
