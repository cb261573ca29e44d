/*
 * Click handler on the floating-window setting screen that sends the user to one of three system
 * settings pages, chosen by an action type, and then closes the screen.
 */
package com.net.mokeyandroid.main;

import android.view.View;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.control.util.AppConfig;
import com.net.mokeyandroid.control.util.AutoStartSettings;
import com.net.mokeyandroid.control.util.BackgroundProtectSettings;

class FlowWindowSettingClickListener implements android.view.View.OnClickListener {

    final FlowWindowSettingActivity activity;
    /**
     * Passed through to the chosen settings helper to pick the target page.
     */
    private final int settingId;
    /**
     * 1 opens a permission page, 2 the auto-start page, 3 the background-protection page; any
     * other value only finishes the activity.
     */
    private final int actionType;

    FlowWindowSettingClickListener(FlowWindowSettingActivity flowwindowsettingactivity, int i, int j) {
        activity = flowwindowsettingactivity;
        actionType = i;
        settingId = j;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 1:
                InitSettingActivity.openPermissionSettings(activity, settingId);
                break;
            case 2:
                // The preference flag is set before leaving, so it stays true even if the user
                // changes nothing on the settings page.
                PreferenceHelper.getInstance().putBoolean(AppConfig.getInstance().KEY_SELF_STARTING, true);
                AutoStartSettings.getInstance().jumpToAutoStartSettings(settingId, activity);
                break;
            case 3:
                PreferenceHelper.getInstance().putBoolean(AppConfig.getInstance().KEY_WHITELIST, true);
                BackgroundProtectSettings.getInstance().jumpToSetting(activity, settingId);
                break;
        }
        // Runs for every action type, including values outside 1 to 3.
        activity.finish();
    }
}
