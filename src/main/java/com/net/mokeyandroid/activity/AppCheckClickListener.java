/*
 * Handles a tap on a row of the app list, where the user picks the app to bind. An installed app
 * toggles between selected and unselected. Selecting copies its name, package and icon into
 * MainActivity.selectedApp, and the green confirm button is enabled only while something is
 * selected. An app that is not installed gets ticked, but the confirm button stays grey. If its
 * action button reads Download, a DownloadPromptDialog offers the download through
 * DownloadConfirmCallback. When currentKey is 4, the selection is tracked as the row index in
 * selectedIndex2 and the whole list is redrawn.
 */
package com.net.mokeyandroid.activity;

import android.view.View;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.MainAppInfoBean;
import com.net.mokeyandroid.control.dialog.DownloadPromptDialog;

import pelrerex.common.AppManager;
import pelrerex.model.AppInfo;

/**
 * Click listener that selects an installed app, or offers the download of an app that is not installed.
 */
class AppCheckClickListener implements View.OnClickListener {
    final MainActivity.AppListAdapter owner;
    private final MainAppInfoBean appInfo;
    private final MainActivity.AppListAdapter.ViewHolder holder;
    private final int position;
    private final String fileName;
    private final String appUrl;

    AppCheckClickListener(MainActivity.AppListAdapter owner, MainAppInfoBean appInfo,
                         MainActivity.AppListAdapter.ViewHolder holder, int position,
                         String fileName, String appUrl) {
        this.owner = owner;
        this.appInfo = appInfo;
        this.holder = holder;
        this.position = position;
        this.fileName = fileName;
        this.appUrl = appUrl;
    }

    @Override
    public void onClick(View v) {
        // C_JAR is treated as the package name to look up among installed packages.
        if (AppManager.getInstance().isPackageInstalled(owner.mainActivity, appInfo.C_JAR)) {
            if (holder.checkBox.isChecked()) {
                if (owner.mainActivity.currentKey == 4) {
                    owner.mainActivity.selectedIndex2 = -1;
                }
                // Unticking replaces selectedApp with an empty AppInfo, which clears the name,
                // package and icon together.
                owner.mainActivity.selectedApp = new AppInfo();
                holder.checkBox.setChecked(false);
                owner.mainActivity.sureButton.setClickable(false);
                owner.mainActivity.sureButton.setBackgroundResource(R.drawable.btn_grey_selector);
            } else {
                if (owner.mainActivity.currentKey == 4) {
                    owner.mainActivity.selectedIndex2 = position;
                }
                // The existing selectedApp object is filled in place, so these values overwrite
                // whatever the previous selection left there.
                owner.mainActivity.selectedApp.setName(appInfo.C_NAME);
                owner.mainActivity.selectedApp.setPackageName(appInfo.C_JAR);
                owner.mainActivity.selectedApp.setIcon(holder.logoView.getDrawable());
                holder.checkBox.setChecked(true);
                owner.mainActivity.sureButton.setClickable(true);
                owner.mainActivity.sureButton.setBackgroundResource(R.drawable.btn_green_selector);
                if (owner.mainActivity.currentKey == 4) {
                    owner.mainActivity.selectedIndex2 = position;
                    owner.notifyDataSetChanged();
                }
            }
        } else {
            // The row is ticked even though it cannot be confirmed. DownloadConfirmCallback
            // unticks it again if the download is cancelled or refused.
            holder.checkBox.setChecked(true);
            owner.mainActivity.sureButton.setClickable(false);
            owner.mainActivity.sureButton.setBackgroundResource(R.drawable.btn_grey_selector);

            if (holder.actionButton.getText().equals(owner.mainActivity.getResources().getString(R.string.main_download))) {
                owner.mainActivity.appPopup = new DownloadPromptDialog(owner.mainActivity, appInfo.C_NAME,
                        new DownloadConfirmCallback(this, holder, fileName, appUrl, appInfo));
                owner.mainActivity.appPopup.show();
            }

            if (owner.mainActivity.currentKey == 4) {
                // previousIndex2 keeps the earlier selection so DownloadConfirmCallback can
                // restore it when the download does not go ahead.
                owner.mainActivity.previousIndex2 = owner.mainActivity.selectedIndex2;
                owner.mainActivity.selectedIndex2 = position;
                owner.notifyDataSetChanged();
            }
        }
    }
}
