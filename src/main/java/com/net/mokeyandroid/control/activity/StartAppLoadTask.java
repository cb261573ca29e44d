package com.net.mokeyandroid.control.activity;

import android.os.Message;

    /**
     * Loads all apps, then posts an empty message so StartAppStateHandler redraws from the
     * activity's fields.
     */
    class StartAppLoadTask implements Runnable {

        final StartAppActivity outer;

        StartAppLoadTask(StartAppActivity startAppActivity) {
            outer = startAppActivity;
        }

        @Override
        public void run() {
            outer.loadAllApps();
            // Sent only after loadAllApps returns, so the handler sees the finished lists.
            outer.handler.sendMessage(new Message());
        }
    }
