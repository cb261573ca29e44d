package com.net.mokeyandroid.control.activity;

import android.os.Message;

    /**
     * Loads all apps and the stored choice, then posts an empty message so StartAppStateHandler redraws from the
     * activity's fields.
     */
    class StartAppLoadTask implements Runnable {

        final StartAppActivity outer;

        StartAppLoadTask(StartAppActivity startAppActivity) {
            outer = startAppActivity;
        }

        @Override
        public void run() {
            outer.loadChoseApps();
            // Sent only after loadChoseApps returns, so the handler sees the finished lists.
            outer.stateHandler.sendMessage(new Message());
        }
    }
