/*
 * Handles the confirm button of the switch screen. It saves the settings, returns -1
 * (Activity.RESULT_OK) with isSetting=1 to the caller and closes the activity.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.view.View;

    class StartSwitchDoneClickListener implements View.OnClickListener {

        final StartSwitchActivity outer;

        StartSwitchDoneClickListener(StartSwitchActivity startSwitchActivity) {
            outer = startSwitchActivity;
        }

        @Override
        public void onClick(View v) {
            outer.saveSettings();

            Intent intent = new Intent();
            intent.putExtra("isSetting", 1);
            outer.setResult(-1, intent);
            outer.finish();
        }
    }
