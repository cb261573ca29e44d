/*
 * Carries out a confirmed removal of an in-progress download for DownloadingFragment. It is built
 * by showDeleteConfirm with the row's file name, DownloadInfo and list position, and only
 * onConfirm does anything. It tells DownloadService to delete and removes the partial file. It
 * then removes the row and refreshes the fragment's list, its empty view and the shared
 * downloading counter.
 */
package com.valmetor.games.activity;

import android.content.Intent;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.AppConfig;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;

import java.io.File;

class DeleteConfirmCallback implements ConfirmCallback {
    final DownloadingFragment owner;
    private final DownloadInfo download;
    private final String fileName;
    private final int position;

    DeleteConfirmCallback(DownloadingFragment owner, String fileName, DownloadInfo download, int position) {
        this.owner = owner;
        this.fileName = fileName;
        this.download = download;
        this.position = position;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The extras match the set that PauseResumeClickListener sends, and the flag "delete"
        // selects the action.
        Intent intent = new Intent();
        intent.setClass(this.owner.getActivity(), DownloadService.class);
        intent.putExtra("fileName", this.fileName);
        intent.putExtra("appurl", this.download.getUrl());
        intent.putExtra("flag", "delete");
        intent.putExtra("filesize", this.download.getSize());
        intent.putExtra("name", this.download.getName());
        intent.putExtra("picurl", this.download.getPicUrl());
        this.owner.getActivity().startService(intent);
        // The partial file sits at downloadPath plus the file name plus ".download", the same
        // suffix used for the DownloadFlags key.
        File file = new File(AppConfig.getInstance().downloadPath + this.fileName + ".download");
        file.delete();
        // The position must still be a valid index; refreshList then rebuilds every row so later
        // rows' listeners get their shifted positions.
        this.owner.downloadList.remove(this.position);
        this.owner.refreshList();
        if (this.owner.downloadList.size() == 0) {
            Game_Download_manage.downloadingCount.setText(this.owner.downloadList.size() + "");
            this.owner.emptyLayout.setVisibility(0);
        } else {
            this.owner.emptyLayout.setVisibility(8);
            Game_Download_manage.downloadingCount.setVisibility(0);
            Game_Download_manage.downloadingCount.setText(this.owner.downloadList.size() + "");
        }
    }
}
