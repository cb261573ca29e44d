/*
 * Acts on the user's answer in the download prompt that AppCheckClickListener opens for an app
 * that is not installed. Confirming needs a network connection and fewer than three running
 * downloads. It then starts DownloadService with the "startDownload" flag and puts the row into
 * its Pause state. If the download cannot start, or the dialog is cancelled, the tentative
 * selection is undone. With currentKey 4, selectedIndex2 goes back to previousIndex2 and the list
 * is redrawn. Otherwise the row's check box is unticked.
 */
package com.net.mokeyandroid.activity;

import android.content.Intent;
import android.view.View;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.download.DownloadService;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.MainAppInfoBean;

/**
 * Confirm callback for download dialog.
 */
class DownloadConfirmCallback implements ConfirmCallback {
    final AppCheckClickListener parent;
    private final MainActivity.AppListAdapter.ViewHolder holder;
    private final String fileName;
    private final String appUrl;
    private final MainAppInfoBean appInfo;

    DownloadConfirmCallback(AppCheckClickListener parent,
                           MainActivity.AppListAdapter.ViewHolder holder,
                           String fileName, String appUrl, MainAppInfoBean appInfo) {
        this.parent = parent;
        this.holder = holder;
        this.fileName = fileName;
        this.appUrl = appUrl;
        this.appInfo = appInfo;
    }

    @Override
    public void onConfirm() {
        // The label is read again when the user confirms. If the row left its Download state while
        // the dialog was open, confirming does nothing.
        if (holder.actionButton.getText().equals(parent.owner.mainActivity.getResources().getString(R.string.main_download))) {
            if (parent.owner.mainActivity.isNetworkAvailable()) {
                // This is the same limit as the action button. For example, two running handlers
                // give 2 < 3 and the download starts, while three refuse it.
                if (DownloadService.downloadHandlers.size() < 3) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.actionButton.setText(parent.owner.mainActivity.getResources().getString(R.string.main_pause));

                    // Style 1 pairs with the Pause label, matching what AppActionClickListener
                    // does when it starts a download.
                    parent.owner.setButtonStyle(holder.actionButton, 1);
                    holder.speedText.setText("0B/s");
                    holder.progressBar.setProgress(0);

                    Intent downloadIntent = new Intent();
                    downloadIntent.setClass(parent.owner.mainActivity, DownloadService.class);
                    downloadIntent.putExtra("fileName", fileName);
                    downloadIntent.putExtra("appurl", appUrl);
                    downloadIntent.putExtra("flag", "startDownload");
                    // C_SIZE must parse as an int. Otherwise Integer.parseInt throws before the
                    // service starts, after the row has already switched to Pause.
                    downloadIntent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
                    downloadIntent.putExtra("name", appInfo.C_NAME);
                    downloadIntent.putExtra("picurl", appInfo.C_LOGO);
                    parent.owner.mainActivity.startService(downloadIntent);
                } else {
                    if (parent.owner.mainActivity.currentKey == 4) {
                        // Restores the index saved before the tap, so the earlier chosen row shows
                        // as selected again after the redraw.
                        parent.owner.mainActivity.selectedIndex2 = parent.owner.mainActivity.previousIndex2;
                        parent.owner.notifyDataSetChanged();
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                    String downloadNumNote = parent.owner.mainActivity.getResources().getString(R.string.common_downloadnum_note);
                    ToastUtil.makeText(parent.owner.mainActivity, downloadNumNote, null, 3000).show();
                }
            } else {
                if (parent.owner.mainActivity.currentKey == 4) {
                    parent.owner.mainActivity.selectedIndex2 = parent.owner.mainActivity.previousIndex2;
                    parent.owner.notifyDataSetChanged();
                } else {
                    holder.checkBox.setChecked(false);
                }
                String networkError = parent.owner.mainActivity.getResources().getString(R.string.common_network_error);
                ToastUtil.makeText(parent.owner.mainActivity, networkError, null, 3000).show();
            }
        }
    }

    /**
     * Plain dismissal changes nothing. Only cancel and a refused confirm undo the selection.
     */
    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
        if (parent.owner.mainActivity.currentKey == 4) {
            parent.owner.mainActivity.selectedIndex2 = parent.owner.mainActivity.previousIndex2;
            parent.owner.notifyDataSetChanged();
        } else {
            holder.checkBox.setChecked(false);
        }
    }
}
