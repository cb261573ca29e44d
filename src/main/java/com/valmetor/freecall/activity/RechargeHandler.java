/*
 * Handler for RechargeActivity that turns the raw payment result posted by AlipayTask as message 1
 * into a toast. Other messages are ignored. It runs on the looper of the thread that constructed
 * it.
 */
package com.valmetor.freecall.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.main.crypto.AlipayResult;

class RechargeHandler extends Handler {
	final RechargeActivity activity;

    RechargeHandler(RechargeActivity rechargeActivity)
    {
        activity = rechargeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			/**
			 * 处理支付宝返回的支付结果
			 */
			String ret = (String)msg.obj;
			final AlipayResult payResult = new AlipayResult(ret);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// resultStatus "9000" is shown as success and "8000" as a result still being
			// confirmed. Every other status, including a missing one, is shown as failure.
			if (TextUtils.equals(resultStatus, "9000")) {
				ToastUtil.makeText(
                        activity,
						"支付成功",
						null, 0).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				ToastUtil.makeText(
                        activity,
						"支付结果确认中",
						null, 0).show();
			} else {
				ToastUtil.makeText(
                        activity,
						"支付失败",
						null, 0).show();

			}
			break;
		default:
			break;
		}
	}
}
