/*
 * Handles the confirm button. It saves the chosen apps, returns RESULT_OK with isSetting=1 to the
 * caller and closes the activity.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.control.util.AppConfig;

    class StartAppDoneClickListener implements View.OnClickListener {

        final StartAppActivity outer;

		StartAppDoneClickListener(StartAppActivity startAppActivity) {
            outer = startAppActivity;
        }

        @Override
        public void onClick(View v) {
			// Only for setting key 3, and only while the guide step stored in preferences is still
			// 0, the step is moved to 1 and the second guide layout is hidden, so this guide step
			// appears once.
			if (3 == outer.settingKey) {
				// 使用引导流程，成功设置后取消流程控件
				if (0 == PreferenceHelper.getInstance().getInt(
                        AppConfig.getInstance().guideSignStep, 0)) {
					PreferenceHelper.getInstance().putInt(
                            AppConfig.getInstance().guideSignStep, 1);
					outer.guideLayout2.setVisibility(View.GONE);
				}
            }

            // The choice is saved before the result is set and the activity finishes.
            outer.saveChoseApps();

            Intent intent = new Intent();
			intent.putExtra("isSetting", 1);
            outer.setResult(Activity.RESULT_OK, intent);
            outer.finish();
        }
    }
