/*
 * Handles the message that StartSwitchLoadTask posts after loadChosenApps, and redraws the list
 * from the activity's toolApps. The message contents are not read.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

    class StartSwitchStateHandler extends Handler {

        final StartSwitchActivity activity;

        StartSwitchStateHandler(StartSwitchActivity activity1) {
            activity = activity1;
        }

        // 接收刷新好的消息
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            activity.refreshList(activity.toolApps);
        }
    }
