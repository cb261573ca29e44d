/*
 * Maps dialog choices onto an activity: confirm opens the settings through SystemUtils, cancel
 * finishes the activity, and the extra choice does nothing.
 */
package com.valmetor.macroapp.listener;

import android.app.Activity;

import com.valmetor.macroapp.dialog.DialogListener;

import pelrerex.common.SystemUtils;

class ActivityDialogListener implements DialogListener {
    private final Activity activity;

    ActivityDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onExtra() {

    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
