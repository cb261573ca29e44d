/*
 * Starts removal of one download row by asking DownloadingFragment to show a confirmation dialog;
 * the actual delete happens in DeleteConfirmCallback.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.example.ichujian.download.DownloadInfo;
import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;

class RemoveClickListener implements View.OnClickListener {
    final DownloadingFragment owner;
    private final DownloadInfo download;
    private final String fileName;
    private final int position;

    RemoveClickListener(DownloadingFragment owner, DownloadInfo download, String fileName, int position) {
        this.owner = owner;
        this.download = download;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Quick repeat clicks are ignored. The message wraps the game name between two string
        // resources, and the position is passed through for DeleteConfirmCallback to remove.
        if (!ApkScanner.isFastClick()) {
            this.owner.showDeleteConfirm(this.owner.getResources().getString(R.string.game_remove_downloading) + this.download.getName() + this.owner.getResources().getString(R.string.game_remove_downloading2), this.fileName, this.download, this.position);
        }
    }
}
