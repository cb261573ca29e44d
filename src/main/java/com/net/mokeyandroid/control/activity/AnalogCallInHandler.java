/*
 * Runs on the Looper of the thread that created it and carries out the two actions that
 * CallTimeoutTask and WaveAnimationTask request from their Timer threads: what 0 tears down the
 * incoming-call screen and finishes the activity, and what 1 advances the glow pad animation.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

    class AnalogCallInHandler extends Handler {

        final AnalogCallInActivity activity;

        AnalogCallInHandler(AnalogCallInActivity activity1) {
            activity = activity1;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    activity.stopTimers();
                    // The ring player is stopped, released and set to null so the field is not
                    // used after release; the null check skips this step when it was already
                    // cleared.
                    if (activity.ringPlayer != null) {
                        activity.ringPlayer.stop();
                        activity.ringPlayer.release();
                        activity.ringPlayer = null;
                    }
                    if (activity.timeoutTimer != null) {
                        activity.timeoutTimer.cancel();
                    }
                    activity.finish();
                    break;
                case 1:
                    activity.glowPadView.startWaveAnimation();
                    break;
                default:
                    break;
            }
        }
    }
