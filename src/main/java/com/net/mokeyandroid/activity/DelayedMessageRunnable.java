/*
 * When run, sends an empty message with what 0 to the given handler. If the runnable is posted
 * with a delay, the timed event ends up in that handler's handleMessage on the handler's own
 * looper.
 */
package com.net.mokeyandroid.activity;

import android.os.Handler;

/**
 * Sends an empty message to the given handler.
 */
class DelayedMessageRunnable implements Runnable {
    final LaunchActivity activity;
    private final Handler handler;

    DelayedMessageRunnable(LaunchActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
