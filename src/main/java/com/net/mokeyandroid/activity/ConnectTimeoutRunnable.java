/*
 * Runs 3000 ms after a failed activation-code request. It shows the connect-timeout toast for 3000
 * ms and then finishes the launch activity, which it reaches through the callback's activity
 * field.
 */
package com.net.mokeyandroid.activity;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

/**
 * Runnable for handling connection timeout.
 */
class ConnectTimeoutRunnable implements Runnable {
    final ActivationResponseCallback callback;

    ConnectTimeoutRunnable(ActivationResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String timeoutMsg = callback.activity.getResources().getString(R.string.common_connect_timeout);
        ToastUtil.makeText(callback.activity, timeoutMsg, null, 3000).show();
        callback.activity.finish();
    }
}
