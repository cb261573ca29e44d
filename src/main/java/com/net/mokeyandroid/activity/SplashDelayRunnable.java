/*
 * Blocks its thread for 1500 ms, then sends message 0 to the activity's handler. If the sleep is
 * interrupted or the send throws, the exception is printed and no message is sent.
 */
package com.net.mokeyandroid.activity;

/**
 * Waits 1.5 seconds, then sends message 0 to the activity's handler.
 */
class SplashDelayRunnable implements Runnable {
    final MainActivity activity;

    SplashDelayRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1500L);
            activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
