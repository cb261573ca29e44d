package com.valmetor.games.category;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.download.DownloadService;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pelrerex.common.AppManager;
import pelrerex.common.JsonHelper;
import pelrerex.common.SystemUtils;

/**
 * 分类游戏列表的下载按钮：按按钮上的文字下载、继续、暂停、打开，或安装已下载的安装包。
 */
class DownloadClickListener implements View.OnClickListener {

	final CategoryFragment.GameListAdapter adapter;
	private final CategoryFragment.GameListAdapter.ViewHolder viewHolder;
	private final GameAppInfo appInfo;
	private final String fileName;

	DownloadClickListener(CategoryFragment.GameListAdapter adapter, CategoryFragment.GameListAdapter.ViewHolder holder,
			GameAppInfo info, String fileName) {
		this.adapter = adapter;
		this.viewHolder = holder;
		this.appInfo = info;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		if (ApkScanner.isFastClick()) {
			return;
		}
		CategoryFragment fragment = adapter.fragment;
		String label = viewHolder.actionButton.getText().toString();
		String appUrl = appInfo.C_APPURL;
		if (label.equals(fragment.getResources().getString(R.string.game_install))) {
			// 打开已下载的安装包进行安装
			String apkPath = AppConfig.getInstance().downloadPath + fileName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			fragment.startActivity(intent);
			fragment.apkPath = apkPath;
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put(appInfo.C_NAME, appInfo.C_JARNAME);
				StatisticsReporter.getInstance().reportInstalled(fragment.getActivity(), fragment.deviceModel, fragment.tagTwo,
						JsonHelper.getInstance().mapToJsonArray(params));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (label.equals(fragment.getResources().getString(R.string.game_download))
				|| label.equals(fragment.getResources().getString(R.string.game_continue))) {
			// 已有下载记录的游戏(暂停后列表刷新又显示"下载")同"继续"一样续传
			boolean restart = label.equals(fragment.getResources().getString(R.string.game_continue))
					|| !fragment.downloadDao.hasNoDownloadRecord(appUrl);
			if (!restart) {
				try {
					StatisticsReporter.getInstance().reportUserBehavior(fragment.getActivity(), fragment.userInfoDao.getuid(),
							appInfo.C_ID, null, "0", "0");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!SystemUtils.getInstance().isNetworkConnected(fragment.getActivity())) {
				// 无网络链接，做出提示
				ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_network_error), null,
						3000).show();
			} else if (DownloadService.downloadHandlers.size() >= 3) {
				// 最多只能下载三个文件
				ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_downloadnum_note), null,
						3000).show();
			} else {
				viewHolder.gameInfoLayout.setVisibility(View.GONE);
				viewHolder.progressLayout.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setText(fragment.getResources().getString(R.string.game_pause));
				viewHolder.actionButton.setBackgroundResource(R.drawable.game_detail_btn_download);
				viewHolder.speedView.setText("0B/s");
				viewHolder.progressBar.setProgressDrawable(fragment.getResources().getDrawable(
						R.drawable.game_downloading_progressbar));
				viewHolder.progressBar.setProgress(restart ? fragment.downloadDao.getInfos(appUrl).getCompeleteSize() : 0);
				startService(fragment, restart ? "restartDownload" : "startDownload");
			}
		} else if (label.equals(fragment.getResources().getString(R.string.game_open))) {
			// 添加最近玩过的游戏并打开游戏
			StatisticsReporter.getInstance().reportUserBehavior(fragment.getActivity(), fragment.userInfoDao.getuid(),
					appInfo.C_ID, null, "2", "0");
			GameSaveBean bean = new GameSaveBean();
			bean.setName(appInfo.C_NAME);
			bean.setIcon(ApkScanner.drawableToPngBytes(viewHolder.logoView.getDrawable()));
			bean.setPageName(appInfo.C_JARNAME);
			bean.setGamestate(1);
			bean.setC_id(appInfo.C_ID);
			fragment.userInfoDao.updateGameRecently(bean);
			AppManager.getInstance().launchApp(fragment.getActivity(), appInfo.C_JARNAME);
		} else if (label.equals(fragment.getResources().getString(R.string.game_pause))) {
			// 暂停下载
			viewHolder.actionButton.setText(fragment.getResources().getString(R.string.game_continue));
			viewHolder.actionButton.setBackgroundResource(R.drawable.game_detail_btn_install);
			viewHolder.speedView.setText(fragment.getResources().getString(R.string.game_suspended));
			viewHolder.progressBar.setProgressDrawable(fragment.getResources().getDrawable(
					R.drawable.game_pause_progressbar));
			startService(fragment, "pause");
		}
	}

	private void startService(CategoryFragment fragment, String flag) {
		Intent intent = new Intent(fragment.getActivity(), DownloadService.class);
		intent.putExtra("fileName", fileName);
		intent.putExtra("appurl", appInfo.C_APPURL);
		intent.putExtra("flag", flag);
		intent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
		intent.putExtra("name", appInfo.C_NAME);
		intent.putExtra("picurl", appInfo.C_LOGOURL);
		fragment.getActivity().startService(intent);
	}
}
