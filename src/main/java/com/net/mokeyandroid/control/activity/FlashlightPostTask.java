/*
 * Runnable that only sends empty message 0 to the FlashlightToggleActivity's handler, leaving the
 * reaction to that handler.
 */
package com.net.mokeyandroid.control.activity;

class FlashlightPostTask implements Runnable {
    final FlashlightToggleActivity activity;

    FlashlightPostTask(final FlashlightToggleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
