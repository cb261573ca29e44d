/*
 * Picks the next screen when a message arrives, using the mode fixed at construction, and always
 * finishes the launch activity afterwards. While the "guideWelcome" preference is 0, both modes
 * open GuideWelcomeActivity, with "wetherScan" set to 1 in mode 1 and 0 in mode 2. Once it is
 * nonzero, mode 1 opens PelrerexCodeScanActivity with "wetherScan" 0, and mode 2 opens
 * HomeActivity.
 */
package com.net.mokeyandroid.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.main.GuideWelcomeActivity;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;

/**
 * Opens the next screen for the given mode, then finishes the activity.
 */
class LaunchHandler extends Handler {
    final LaunchActivity activity;
    private final int mode;

    LaunchHandler(LaunchActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Intent intent;

        // The switch reads the mode field, not message.what, so every message leads to the same
        // navigation.
        switch (mode) {
            case 1:
                // 0 is also the default when the preference has never been written, so a first
                // launch shows the guide.
                if (PreferenceHelper.getInstance().getInt("guideWelcome", 0) == 0) {
                    intent = new Intent(activity, GuideWelcomeActivity.class);
                    intent.putExtra("wetherScan", 1);
                } else {
                    Log.e("TAG", "关闭调用");
                    intent = new Intent(activity, PelrerexCodeScanActivity.class);
                    intent.setFlags(1048576);
                    intent.putExtra("wetherScan", 0);
                }
                activity.startActivity(intent);
                break;
            case 2:
                if (PreferenceHelper.getInstance().getInt("guideWelcome", 0) == 0) {
                    intent = new Intent(activity, GuideWelcomeActivity.class);
                    intent.putExtra("wetherScan", 0);
                } else {
                    intent = new Intent(activity, HomeActivity.class);
                }
                activity.startActivity(intent);
                break;
            // Any other mode starts no activity, but the launch activity is still finished below.
            default:
                break;
        }
        activity.finish();
    }
}
