/*
 * Receives the signal sent after contacts load and, for message code 0, calls the dialer's
 * initListeners on the thread whose Looper the handler was built on.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

class KeyDialupHandler extends Handler {
    final KeyDialup dialup;

    KeyDialupHandler(final KeyDialup dialup) {
        super();
        this.dialup = dialup;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                dialup.initListeners();
                break;
            default:
                break;
        }
    }
}
