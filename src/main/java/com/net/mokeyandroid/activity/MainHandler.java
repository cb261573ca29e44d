/*
 * Calls MainActivity.dismissFloatView when a message with what 0 arrives. All other message codes
 * are ignored.
 */
package com.net.mokeyandroid.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that dismisses the float view on message 0.
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                activity.dismissFloatView();
                break;
        }
    }
}
