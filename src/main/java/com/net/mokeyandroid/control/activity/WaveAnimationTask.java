/*
 * A Timer callback that sends what 1 to the activity's handler, which starts the glow pad wave
 * animation on the handler's thread.
 */
package com.net.mokeyandroid.control.activity;

import java.util.TimerTask;

    class WaveAnimationTask extends TimerTask {

        final AnalogCallInActivity outer;

        WaveAnimationTask(AnalogCallInActivity analogCallInActivity) {
            outer = analogCallInActivity;
        }

        @Override
        public void run() {
            outer.handler.sendEmptyMessage(1);
        }
    }
