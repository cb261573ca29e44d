/*
 * Runs one Alipay payment for an order string and posts the returned result string to
 * RechargeActivity's handler as message 1, which RechargeHandler reads as a payment result.
 */
package com.valmetor.freecall.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 *
 */
class AlipayTask implements Runnable {
final RechargeActivity activity;
private final String orderInfo;

    AlipayTask(RechargeActivity rechargeActivity, String orderInfo)
    {
        activity = rechargeActivity;

        this.orderInfo = orderInfo;

    }

    @Override
	public void run() {
		// PayTask.pay blocks until the payment flow returns, so run() must not be called on the UI
		// thread.
		String result = new PayTask(
                activity).pay(orderInfo, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
        activity.handler.sendMessage(msg);
	}
}
