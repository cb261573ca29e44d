/*
 * TimerTask that, when its timer fires, tells the PelreRexApplication singleton the flow window is
 * no longer shown; it runs on the Timer's background thread.
 */
package com.net.mokeyandroid.control.activity;

import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.TimerTask;

class ToolboxRefreshTask extends TimerTask {
    final CustomToolboxActivity activity;

    ToolboxRefreshTask(final CustomToolboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PelreRexApplication.getInstance().setFlowWindowShown(false);
    }
}
