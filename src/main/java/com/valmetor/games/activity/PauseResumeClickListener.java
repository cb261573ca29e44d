/*
 * Toggles one download row between paused and running, as wired by
 * DownloadingFragment.bindItemView. The row's button label holds the state: when it reads the
 * continue string the click resumes, otherwise it pauses. Each path first restyles the button,
 * speed text and progress bar. It then starts DownloadService with the row's file name, URL, size,
 * name and picture URL, plus a flag naming the action.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;

class PauseResumeClickListener implements View.OnClickListener {
    final DownloadingFragment owner;
    private final DownloadInfo download;
    private final String fileName;
    private final TextView actionButton;
    private final ProgressBar progressBar;
    private final TextView speedText;

    PauseResumeClickListener(DownloadingFragment owner, TextView actionButton, TextView speedText, ProgressBar progressBar, String fileName, DownloadInfo download) {
        this.owner = owner;
        this.actionButton = actionButton;
        this.speedText = speedText;
        this.progressBar = progressBar;
        this.fileName = fileName;
        this.download = download;
    }

    @Override
    public void onClick(View view) {
        // A click for which ApkScanner.isFastClick() returns true is ignored, so a quick repeat
        // does not send a second command.
        if (!ApkScanner.isFastClick()) {
            if (this.actionButton.getText().toString().equals(this.owner.getActivity().getResources().getString(R.string.game_continue))) {
                boolean status = this.owner.isNetworkAvailable();
                // Resuming needs a connection, checked through the fragment's isNetworkAvailable;
                // without one, only an error toast shows.
                if (status) {
                    // At most three handlers may be in DownloadService.downloadHandlers. With
                    // three or more, the row is left unchanged and a toast explains the limit. The
                    // connectivity handler in DownloadReceiver removes entries from this map,
                    // which frees slots.
                    if (DownloadService.downloadHandlers.size() < 3) {
                        // The row shows the running look and "0B/s" before the service starts; the
                        // real speed arrives later through "updateUI" broadcasts.
                        this.actionButton.setText(this.owner.getResources().getString(R.string.game_pause));
                        this.actionButton.setBackground(this.owner.getResources().getDrawable(R.drawable.game_detail_btn_download));
                        this.speedText.setText("0B/s");
                        this.speedText.setTextColor(this.owner.getResources().getColor(R.color.c37));
                        this.progressBar.setProgressDrawable(this.owner.getResources().getDrawable(R.drawable.game_downloading_progressbar));
                        Intent intent = new Intent();
                        intent.setClass(this.owner.getActivity(), DownloadService.class);
                        intent.putExtra("fileName", this.fileName);
                        intent.putExtra("appurl", this.download.getUrl());
                        intent.putExtra("flag", "restartDownload");
                        intent.putExtra("filesize", this.download.getSize());
                        intent.putExtra("name", this.download.getName());
                        intent.putExtra("picurl", this.download.getPicUrl());
                        this.owner.getActivity().startService(intent);
                    } else {
                        ToastUtil.makeText(this.owner.getActivity(), this.owner.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                    }
                } else {
                    ToastUtil.makeText(this.owner.getActivity(), this.owner.getResources().getString(R.string.common_network_error), null, 3000).show();
                }
            } else {
                // Pausing needs no network or slot check: the row flips to the suspended look and
                // the service is told to "pause".
                this.actionButton.setText(this.owner.getResources().getString(R.string.game_continue));
                this.actionButton.setBackground(this.owner.getResources().getDrawable(R.drawable.game_detail_btn_install));
                this.speedText.setText(this.owner.getResources().getString(R.string.game_suspended));
                this.progressBar.setProgressDrawable(this.owner.getResources().getDrawable(R.drawable.game_pause_progressbar));
                Intent intent = new Intent();
                intent.setClass(this.owner.getActivity(), DownloadService.class);
                intent.putExtra("fileName", this.fileName);
                intent.putExtra("appurl", this.download.getUrl());
                intent.putExtra("flag", "pause");
                intent.putExtra("filesize", this.download.getSize());
                intent.putExtra("name", this.download.getName());
                intent.putExtra("picurl", this.download.getPicUrl());
                this.owner.getActivity().startService(intent);
            }
        }
    }
}
