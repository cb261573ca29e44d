/*
 * Calls loadChosenApps and only afterwards posts a message to the activity's handler, so the
 * redraw sees the loaded lists.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Message;

    class StartSwitchLoadTask implements Runnable {

        final StartSwitchActivity outer;

        StartSwitchLoadTask(StartSwitchActivity activity) {
            outer = activity;
        }

        @Override
        public void run() {
            outer.loadChosenApps();
            outer.handler.sendMessage(new Message());
        }
    }
