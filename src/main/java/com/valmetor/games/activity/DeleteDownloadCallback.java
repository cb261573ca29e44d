/*
 * Confirm callback that, once the user agrees, puts the detail screen's download button back to
 * its start state and asks DownloadService to delete the download. It uses the loaded gameDetail,
 * so the detail response must have arrived first.
 */
package com.valmetor.games.activity;

import android.content.Intent;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.download.DownloadService;
import com.net.mokeyandroid.R;

import java.io.File;

class DeleteDownloadCallback implements ConfirmCallback {
	final GamesAppDetail detail; DeleteDownloadCallback(GamesAppDetail x0) {
		 detail = x0; } @Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		detail.setDownloadVisible(0);
		detail.downloadButton.setText(detail.getResources().getString(
				R.string.game_download));
		detail.downloadButton.setBackgroundResource(R.drawable.game_detail_btn_download);
		Intent intent = new Intent();
		intent.setClass(detail, DownloadService.class);
		 String  appurl = detail.gameDetail.getC_APPURL();
		intent.putExtra("fileName", detail.getFileName(appurl));
		intent.putExtra("appurl", appurl);
		intent.putExtra("flag", "delete");
		// parseInt throws on a size that is not a whole number, which stops the method before the
		// service starts.
		intent.putExtra("filesize", Integer.parseInt(detail.gameDetail
				.getC_SIZE()));
		intent.putExtra("name", detail.gameDetail.getC_NAME());
		intent.putExtra("picurl", detail.gameDetail.getC_LOGOURL());
		detail.startService(intent);
		// The partial file sits in the configured download path under the URL's file name plus
		// ".download".
		File file = new File(AppConfig.getInstance().downloadPath
				+ detail.getFileName(detail.gameDetail.getC_APPURL())
				+ ".download");
		file.delete();
	}

	@Override
	public void onDismiss() {

	} }
