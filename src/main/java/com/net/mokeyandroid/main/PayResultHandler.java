/*
 * Receives payment results posted with code 1 and the raw result string, then reads the result's
 * status. It either moves on to the main screen, reports that the result is still being confirmed,
 * or reports failure.
 */
package com.net.mokeyandroid.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.net.mokeyandroid.main.crypto.AlipayResult;

//用此来判断是否支付成功这个Handler中的方法均为在主线程中执行
class PayResultHandler extends Handler {
    final ExchangeDetailsActivity activity;
    
    PayResultHandler(final ExchangeDetailsActivity activity) {
        this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// The raw string comes from PayRunnable, and messages with any other code are ignored.
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			// 支付宝返回此次支付结果及加签
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
			    activity.goToMainActivity();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		default:
			break;
		}
	}
}
