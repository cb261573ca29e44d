/*
 * A Timer callback that must not touch the UI from the Timer thread, so it posts what 0 to the
 * activity's handler, which ends the call screen.
 */
package com.net.mokeyandroid.control.activity;

import java.util.TimerTask;

    class CallTimeoutTask extends TimerTask {

        final AnalogCallInActivity outer;

        CallTimeoutTask(AnalogCallInActivity analogCallInActivity) {
            outer = analogCallInActivity;
        }

        @Override
        public void run() {
            outer.handler.sendEmptyMessage(0);
        }
    }
