/*
 * Turns a tap on a search result's action button into the step its current label names: start,
 * resume or pause a download through DownloadService, launch the installed game, or open the
 * downloaded package in the installer. The label text is the only state, and each download branch
 * rewrites it so the next tap takes the matching branch: download and continue become pause, and
 * pause becomes continue. Views come from the row's ViewHolder, while resources, DAOs and the
 * network check come from the adapter's SearchGameFragment. Download commands are startService
 * intents whose "flag" extra selects start, restart or pause.
 */
package com.valmetor.games.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.download.DownloadService;
import com.valmetor.games.activity.search.SearchGameFragment.GameListAdapter;
import com.valmetor.games.activity.search.SearchGameFragment.GameListAdapter.ViewHolder;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pelrerex.common.AppManager;
import pelrerex.common.JsonHelper;

class GameButtonClickListener implements View.OnClickListener {

	final GameListAdapter adapter;
	/**
	 * Package file name, sent to DownloadService and appended to AppConfig's download path to
	 * locate the APK to install.
	 */
	private final String fileName;
	private final GameAppInfo appInfo;
	private final ViewHolder viewHolder;

	GameButtonClickListener(GameListAdapter adapter, ViewHolder holder, GameAppInfo info, String fileName) {
		this.adapter = adapter;
		this.viewHolder = holder;
		appInfo = info;
		this.fileName = fileName;
	}

	/**
	 * The label is compared against five string resources in turn, and a label matching none of
	 * them makes the tap do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (ApkScanner.isFastClick()) {
			return;
		}
		// 适配器所在的页面
		SearchGameFragment fragment = adapter.fragment;
		if (!viewHolder.actionButton.getText().toString().equals(fragment.getResources().getString(R.string.game_install))) {
			final String appUrl = appInfo.C_APPURL;
			if (viewHolder.actionButton.getText().equals(fragment.getResources().getString(R.string.game_download))) {
				// 统计
				try {
					// The report has its own try block so a failure there does not stop the
					// download from starting.
					StatisticsReporter.getInstance().reportUserBehavior(fragment.getActivity(), fragment.userInfoDao.getuid(),
							appInfo.C_ID, null, "0", "0");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 检察网络
				if (fragment.isNetworkConnected()) {
					// At most three downloads run at once. With three entries in
					// DownloadService.downloadHandlers, a further request only shows a toast.
					if (DownloadService.downloadHandlers.size() < 3) {
						// The row switches to its progress view and the label to pause before the
						// service starts, so the next tap on this row pauses it.
						viewHolder.infoLayout.setVisibility(View.GONE);
						viewHolder.progressLayout.setVisibility(View.VISIBLE);
						viewHolder.actionButton.setText(fragment.getResources().getString(R.string.game_pause));
						viewHolder.actionButton.setBackground(fragment.getResources().getDrawable(
								R.drawable.game_detail_btn_download));
						viewHolder.speedView.setText("0B/s");
						viewHolder.progressBar.setProgressDrawable(fragment.getResources().getDrawable(
								R.drawable.game_downloading_progressbar));
						viewHolder.progressBar.setProgress(0);
						Intent intent = new Intent();
						intent.setClass(fragment.getActivity(), DownloadService.class);
						intent.putExtra("fileName", fileName);
						intent.putExtra("appurl", appUrl);
						intent.putExtra("flag", "startDownload");
						// parseInt throws NumberFormatException when C_SIZE is not a plain decimal
						// integer, and the service is then never started.
						intent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
						intent.putExtra("name", appInfo.C_NAME);
						intent.putExtra("picurl", appInfo.C_LOGOURL);
						fragment.getActivity().startService(intent);
					} else {
						// 最多只能下载三个文件
						ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_downloadnum_note), null,
								3000).show();
					}
				} else {
					// 无网络链接，做出提示
					ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_network_error), null,
							3000).show();
				}
			} else if (viewHolder.actionButton.getText().equals(fragment.getResources().getString(R.string.game_continue))) {
				// 开始下载
				int downloadSize = fragment.downloadDao.getInfos(appUrl).getCompeleteSize();
				// The saved completed size is read before the network check, and the progress bar
				// resumes from that value rather than from zero.
				if (fragment.isNetworkConnected()) {
					if (DownloadService.downloadHandlers.size() < 3) {
						viewHolder.infoLayout.setVisibility(View.GONE);
						viewHolder.progressLayout.setVisibility(View.VISIBLE);
						viewHolder.actionButton.setText(fragment.getResources().getString(R.string.game_pause));
						viewHolder.actionButton.setBackground(fragment.getResources().getDrawable(
								R.drawable.game_detail_btn_download));
						viewHolder.speedView.setText("0B/s");
						viewHolder.progressBar.setProgressDrawable(fragment.getResources().getDrawable(
								R.drawable.game_downloading_progressbar));
						viewHolder.progressBar.setProgress(downloadSize);

						Intent intent = new Intent();
						intent.setClass(fragment.getActivity(), DownloadService.class);
						intent.putExtra("fileName", fileName);
						intent.putExtra("appurl", appUrl);
						intent.putExtra("flag", "restartDownload");
						intent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
						intent.putExtra("name", appInfo.C_NAME);
						intent.putExtra("picurl", appInfo.C_LOGOURL);
						fragment.getActivity().startService(intent);
					} else {
						// 最多只能下载三个文件
						ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_downloadnum_note), null,
								3000).show();
					}
				} else {
					// 无网络链接，做出提示
					ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_network_error), null,
							3000).show();
				}
			} else if (viewHolder.actionButton.getText().equals(fragment.getResources().getString(R.string.game_open))) {
				// 统计
				StatisticsReporter.getInstance().reportUserBehavior(fragment.getActivity(), fragment.userInfoDao.getuid(),
						appInfo.C_ID, null, "2", "0");
				// 添加最近玩过的游戏并加载游戏
				GameSaveBean bean = new GameSaveBean();
				// The game is stored as a recent entry (its name, the row's current logo as PNG
				// bytes, and C_JARNAME as page name) and then launched by C_JARNAME. The report
				// above uses code 2 where the download branch uses 0, and it is not wrapped in a
				// try block, so an exception from it skips the launch.
				bean.setName(appInfo.C_NAME);
				bean.setIcon(ApkScanner.drawableToPngBytes(viewHolder.logoView.getDrawable()));
				bean.setPageName(appInfo.C_JARNAME);
				bean.setGamestate(1);
				bean.setC_id(appInfo.C_ID);
				fragment.userInfoDao.updateGameRecently(bean);
				AppManager.getInstance().launchApp(fragment.getActivity(), appInfo.C_JARNAME);

			} else if (viewHolder.actionButton.getText().equals(fragment.getResources().getString(R.string.game_pause))) {
				// 暂停下载
				viewHolder.actionButton.setText(fragment.getResources().getString(R.string.game_continue));
				// Pausing needs neither a network check nor a free slot, and the continue label
				// routes the next tap to restartDownload.
				viewHolder.actionButton.setBackground(fragment.getResources().getDrawable(
						R.drawable.game_detail_btn_install));
				viewHolder.speedView.setText(fragment.getResources().getString(R.string.game_suspended));
				viewHolder.progressBar.setProgressDrawable(fragment.getResources().getDrawable(
						R.drawable.game_pause_progressbar));
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), DownloadService.class);
				intent.putExtra("fileName", fileName);
				intent.putExtra("appurl", appUrl);
				intent.putExtra("flag", "pause");
				intent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
				intent.putExtra("name", appInfo.C_NAME);
				intent.putExtra("picurl", appInfo.C_LOGOURL);
				fragment.getActivity().startService(intent);
			}
		} else {// 打开已下载的安装包进行安装
			// No separator is inserted, so downloadPath must end with one: "/sdcard/dl/" plus
			// "a.apk" gives "/sdcard/dl/a.apk".
			String apkPath = new StringBuilder(String.valueOf(AppConfig.getInstance().downloadPath)).append(fileName).toString();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			fragment.startActivity(intent);
			fragment.apkPath = apkPath;

			// 点击统计开始

			try {
				// The installed report sends a one-entry JSON array built from a map of game name
				// to C_JARNAME. Its try block keeps a reporting failure from escaping after the
				// installer has already opened.
				Map<String, String> params = new HashMap<String, String>();
				params.put(appInfo.C_NAME, appInfo.C_JARNAME);
				StatisticsReporter.getInstance().reportInstalled(fragment.getActivity(), fragment.deviceModel, fragment.searchType,
						JsonHelper.getInstance().mapToJsonArray(params));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
