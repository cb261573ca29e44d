/*
 * Runs app downloads in the background and reports their state through broadcasts and
 * notifications. onStartCommand reads the intent extras. When "chujian" is 1 it starts the single
 * package download; otherwise it dispatches on the "flag" extra to start, pause, resume or delete
 * a per-URL download. Per-URL state lives in static maps keyed by URL and in DownloadFlags keyed
 * by file name, and the xUtils HttpHandler for each active download is kept so that pause and
 * delete can cancel it. A network receiver, registered in onCreate and unregistered in onDestroy,
 * stops the package download and deletes its partial file when the connection drops.
 */
package com.example.ichujian.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.DownloadDao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.net.app.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;

@SuppressLint("NewApi")
public class DownloadService extends Service {

	/**
	 * Download state codes; the pause and failure broadcasts below send the literal values 2 and
	 * 4, which match STATE_PAUSED and STATE_FAILED.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_FINISHED = 3;
	public static final int STATE_FAILED = 4;
	public DownloadDao downloadDao = null;

	/**
	 * Static, so these maps outlive a single service instance; all three are keyed by download
	 * URL.
	 */
	public static Map<String, String> appNames = new HashMap<String, String>();
	public static Map<String, HttpHandler> downloadHandlers = new HashMap<String, HttpHandler>();
	public static Map<String,Integer> downloadCounts = new HashMap<String, Integer>();
	
	int lastProgress = 0;
	/**
	 * One id is used for every finish and notice notification, so each new one replaces the
	 * previous.
	 */
	int completionNotificationId = 102;

	private Notification progressNotification = null;
	public NotificationManager notificationManager;
	NotificationManager progressNotificationManager = null;
	int progressNotificationId = 1010;

	int retryCount = 0;
	private int downloadType = 0;
	/**
	 * Allows only one package download at a time; startChujianDownload sets it and the network
	 * receiver clears it when the connection drops.
	 */
	boolean apkDownloading = false;
	NetworkReceiver networkReceiver;
	
	@Override
	public void onCreate() {
		super.onCreate();
		downloadDao = new DownloadDao(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		progressNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		networkReceiver = new NetworkReceiver(this);
		networkReceiver.register();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is read without a null check; START_NOT_STICKY means the system does not
		// restart a killed service with a null intent.
		downloadType = intent.getIntExtra("chujian", 0);
		if (downloadType == 1) {
			String netApkUrl = intent.getStringExtra("chujianurl");
			// The package file name is kept in a field so the network receiver can later find and
			// delete the partial file.
			apkFileName = intent.getStringExtra("chujianApkName");
			String size = intent.getStringExtra("chujianSize");
			String title = intent.getStringExtra("appName");
			startChujianDownload(netApkUrl, apkFileName, size, title);
		} else {
			String appUrl = intent.getStringExtra("appurl");
			// The ".download" suffix marks an unfinished file; verifyDownloadedApk drops
			// everything from the last dot, so "game" is saved as "game.download" and ends up as
			// "game".
			String appFileName = intent.getStringExtra("fileName") + ".download";
			String flag = intent.getStringExtra("flag");
			int fileSize = intent.getIntExtra("filesize", -1);
			String name = intent.getStringExtra("name");
			String picurl = intent.getStringExtra("picurl");
			appNames.put(appUrl, name);
			// Every command for this URL, pause and delete included, resets its name entry and
			// sets its counter to 0; delete then removes the counter again.
			downloadCounts.put(appUrl, 0);

			// The "flag" extra must be present, since equals is called on it; an unknown value
			// changes nothing.
			if (flag.equals("startDownload")) {
				// The flag is set to 0 only when the file has no entry yet, so a file already
				// marked 1 or 2 keeps its value until startDownload runs.
				if (DownloadFlags.downloadingFlags.get(appFileName) == null) {
					DownloadFlags.downloadingFlags.put(appFileName, 0);
				}
				startDownload(appUrl, appFileName, fileSize, picurl, name);
			}

			if (flag.equals("pause")) {
				pauseDownload(appUrl, appFileName, fileSize);
			}

			if (flag.equals("restartDownload")) {
				resumeDownload(appUrl, appFileName, fileSize);
			}
			if (flag.equals("delete")) {
				deleteDownload(appUrl, appFileName);
			}
		}

		return START_NOT_STICKY;
	}

	public void startDownload(final String url, final String fileName, final int fileSize, final String picurl,
			final String appName) {
		final String saveDir = AppConfig.getInstance().downloadPath;
		// Rejects a file name that resolves outside the download directory, such as one starting
		// with "../".
		if (!staysInDir(saveDir, fileName)) {
			return;
		}
		// A URL that already has a stored record only shows the "already downloading" toast and
		// starts nothing.
		boolean result = downloadDao.hasNoDownloadRecord(url);
		if (!result) {
			ToastUtil.makeText(getApplicationContext(), getResources().getString(R.string.keysecond_alread_downloading), null, 0)
					.show();
		} else {
			ToastUtil.makeText(getApplicationContext(), getResources().getString(R.string.start_download_tips), null, 3000).show();
			DownloadFlags.downloadingFlags.put(fileName, 1);
			DownloadInfo info = new DownloadInfo(0, 0, fileSize, 0, url, picurl, appName, fileSize);
			downloadDao.saveInfos(info, getApplicationContext());
			HttpUtils httpUtils = new HttpUtils();
			// The two booleans ask xUtils to resume from an existing partial file and not to
			// rename the target; the handler is stored so pause and delete can cancel it.
			HttpHandler<File> httpHandler = httpUtils.download(url, saveDir + fileName, true, false,
					new ResumeDownloadCallback(this, url, fileName));
			downloadHandlers.put(url, httpHandler);
		}

	}

	public void pauseDownload(String url, String fileName, int fileSize) {
		// Does nothing when no handler is held for the URL, so pausing twice sends only one
		// broadcast.
		HttpHandler handler = downloadHandlers.get(url);
		if (handler != null) {
			DownloadFlags.downloadingFlags.put(fileName, 2);
			handler.cancel();
			Intent intent = new Intent();
			intent.setAction("updateUI");
			intent.putExtra("url", url);
			intent.putExtra("state", 2);
			sendBroadcast(intent);
			// Because the handler is removed here, a later resume takes the branch that starts a
			// new request with BatchDownloadCallback.
			downloadHandlers.remove(url);
			cancelNotification(completionNotificationId);
		}
	}

	public void resumeDownload(String url, String fileName, int fileSize) {
		final String saveDir = AppConfig.getInstance().downloadPath;
		if (!staysInDir(saveDir, fileName)) {
			return;
		}
		DownloadFlags.downloadingFlags.put(fileName, 1);
		HttpHandler handler = downloadHandlers.get(url);
		HttpUtils httpUtils = new HttpUtils();
		// A handler that is still held is cancelled and replaced using DownloadCallback; when none
		// is held, as after a pause or once the static map is empty, BatchDownloadCallback is used
		// instead.
		if (handler != null) {
			handler.cancel();
			HttpHandler<File> replacement = httpUtils.download(url, saveDir + fileName, true, false,
					new DownloadCallback(this, url, fileName));
			downloadHandlers.put(url, replacement);
		} else {
			HttpHandler<File> httpHandler = httpUtils.download(url, saveDir + fileName, true, false,
					new BatchDownloadCallback(this, url, fileName));
			downloadHandlers.put(url, httpHandler);
		}
	}

	/**
	 * Removes the stored download record, cancels its handler and clears its state.
	 */
	void deleteDownload(String url, String fileName) {
		// Only the record and the in-memory state go; the partial file on disk stays where it is.
		downloadDao.delete(url);
		if (downloadHandlers.get(url) != null) {
			downloadHandlers.get(url).cancel();
			downloadHandlers.remove(url);
		}
		if (DownloadFlags.downloadingFlags.get(fileName) != null) {
			DownloadFlags.downloadingFlags.remove(fileName);
		}
		if (downloadCounts.get(url) != null) {
			downloadCounts.remove(url);
		}
	}

	/**
	 * A failed download: its record goes, the notification is cancelled and the screens show
	 * "download" again (state 4).
	 */
	void failDownload(String url, String fileName) {
		deleteDownload(url, fileName);
		cancelNotification(completionNotificationId);
		Intent intent = new Intent();
		intent.setAction("updateUI");
		intent.putExtra("url", url);
		intent.putExtra("state", 4);
		sendBroadcast(intent);
	}

	String apkFileName;

	private void startChujianDownload(final String url, final String apkName, final String size, final String title) {
		if (!apkDownloading) {
			// The partial file is written as savePath/<apkName>.downloading; verifySavedApk later
			// renames it.
			final String apkFilePath = PelreRexManager.getInstance().getSaveUtil().savePath + "/";
			if (!staysInDir(apkFilePath, apkName + ".downloading")) {
				return;
			}
			apkDownloading = true;
			HttpUtils httpUtils = new HttpUtils();
			// Must run before any progress update, because updateProgressNotification writes into
			// progressNotification's views.
			createDownloadNotification(size, title);
			httpUtils.download(url, apkFilePath + apkName + ".downloading", true, false, new ApkDownloadCallback(
					this, size, apkName, title, url));
		} else {
			// A second request while a package download is running only shows a toast.
			ToastUtil.makeText(getApplicationContext(),
					getResources().getString(R.string.main_down_new_package), null, 0).show();
		}
	}

	@SuppressWarnings("deprecation")
	private void createDownloadNotification(String size, String title) {
		progressNotification = new Notification(R.drawable.download,
				title + this.getResources().getString(R.string.common_download_chujian_background),
				System.currentTimeMillis());
		progressNotification.contentView = new RemoteViews(this.getPackageName(),
				R.layout.background_downstatus);
		// The total is shown as "/" + size + "M", so a size extra of "12.5" displays "/12.5M"; the
		// bar runs from 0 to 100.
		progressNotification.contentView.setTextViewText(R.id.tv_total_size, "/" + size + "M");
		progressNotification.contentView.setTextViewText(R.id.tv_name,
				getString(R.string.common_download_chujian) + title);
		progressNotification.contentView.setProgressBar(R.id.pb_progress, 100, 0, false);
	}

	public void notifyDownloadFinished(String msg, String title, String fileName, String packageName, String appName) {
		// Tapping opens the installer for the file directly under savePath, while
		// notifyApkFinished points to savePath/apk.
		String apkPath = PelreRexManager.getInstance().getSaveUtil().savePath + "/" + fileName;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		i.addFlags(336592896);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
		finishNotification = new Notification.Builder(this).setAutoCancel(true).setSmallIcon(R.drawable.download)
				.setContentTitle(msg).setContentText(title).setContentIntent(pendingIntent).build();
		notificationManager.notify(completionNotificationId, finishNotification);
	}

	void updateProgressNotification(int progress, int velocity, Double progressSize, String allSize) {
		progressNotification.contentView.setProgressBar(R.id.pb_progress, 100, progress, false);
		// At 100 the speed shows "0" and the downloaded text shows the full size; otherwise the
		// downloaded amount is rounded to one decimal, so 3.46 becomes "3.5M".
		if (progress == 100) {
			progressNotification.contentView.setTextViewText(R.id.tv_velocity, "0");
			progressNotification.contentView.setTextViewText(R.id.tv_progress_size, allSize + "M");
		} else {
			progressNotification.contentView.setTextViewText(R.id.tv_progress_size,
					formatSize(progressSize) + "M");
			progressNotification.contentView.setTextViewText(R.id.tv_velocity,
					String.valueOf(velocity));
		}

		progressNotification.contentView.setTextViewText(R.id.tv_time, currentTimeText());
		// Posting again under the same id updates the existing notification in place.
		progressNotificationManager.notify(progressNotificationId, progressNotification);
	}

	public String formatSize(double number) {
		// Rounds to one decimal place with at least one digit before the point, so 0.04 gives
		// "0.0".
		DecimalFormat df = new DecimalFormat("######0.0");
		return df.format(number);
	}

	final void showDownloadNotice(String msg, String title, String fileName, String packageName, String appName) {
		// Carries no content intent, and its text joins title, file name and package name with
		// nothing between them.
		finishNotification = new Notification.Builder(this).setAutoCancel(true).setSmallIcon(R.drawable.download)
				.setContentTitle(msg).setContentText(title + fileName + packageName).build();
		notificationManager.notify(completionNotificationId, finishNotification);
	}

	public void notifyApkFinished(String msg, String title, String fileName, String packageName, String appName) {
		String apkPath = PelreRexManager.getInstance().getSaveUtil().savePath + "/apk/" + fileName;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		i.addFlags(336592896);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
		finishNotification = new Notification.Builder(this).setAutoCancel(true).setSmallIcon(R.drawable.download)
				.setContentTitle(msg).setContentText(title).setContentIntent(pendingIntent).build();
		notificationManager.notify(completionNotificationId, finishNotification);
	}

	/**
	 * Uses request code 1 and an empty Intent, with the flags the caller passes.
	 */
	public PendingIntent buildPendingIntent(int flags) {
		PendingIntent returnValue = PendingIntent.getActivity(getApplicationContext(), 1, new Intent(),
				flags);
		return returnValue;
	}

	/**
	 * Every item gets a trailing comma, so {"a","b"} gives "a,b," and an empty array gives "".
	 */
	public String joinWithComma(String[] items) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			sb.append(items[i] + ",");
		}
		return sb.toString();
	}

	Notification finishNotification;

	@Override
	public void onDestroy() {
		logMessage("Service----------------退出");
		super.onDestroy();

		// Pairs with the register call made in onCreate.
		unregisterReceiver(networkReceiver);
		cancelNotification(completionNotificationId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void logMessage(String msg) {
		Log.d("DownloadService", msg);
	}

	private static boolean staysInDir(String dir, String name) {
		try {
			// Appending "x" and taking the parent gives the canonical directory, which is dir
			// itself when dir ends with a separator; both paths are resolved, so ".." and links
			// are followed before the comparison.
			File base = new File(dir + "x").getCanonicalFile().getParentFile();
			File target = new File(dir + name).getCanonicalFile();
			String basePath = base.getPath();
			// The added separator keeps a sibling such as "/s/d2/f" from matching the directory
			// "/s/d". Example: dir "/s/d/" with "a.apk" gives "/s/d/a.apk" and passes, while
			// "../a.apk" gives "/s/a.apk" and fails.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return target.getPath().startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so callers skip the operation.
			return false;
		}
	}

	public void cancelNotification(int mId) {
		notificationManager.cancel(mId);
		// Both managers come from the same system service, so cancelAll removes every notification
		// this app has posted, not only the progress one.
		progressNotificationManager.cancelAll();
	}

	public String currentTimeText() {
		// Converting to seconds and back drops the milliseconds before formatting.
		String currentTime = Long.valueOf(System.currentTimeMillis() / 1000).toString();
		String timeText;
		if (currentTime.equals(""))
			timeText = "";
		else {
			SimpleDateFormat localTime = new SimpleDateFormat("H:mm");
			SimpleDateFormat localTime2 = new SimpleDateFormat("h:mm");
			String timed = localTime.format(new Date(Long.valueOf(currentTime) * 1000));
			// Hours 12 to 23 are reformatted in 12-hour form with " PM", so 14:05 gives "2:05 PM";
			// earlier hours keep their 24-hour text with " AM", so 9:30 gives "9:30 AM" and 0:15
			// gives "0:15 AM".
			if (Integer.parseInt(timed.split(":")[0]) >= 12) {
				timeText = localTime2.format(new Date(Long.valueOf(currentTime) * 1000)) + " PM";
			}
			else
				timeText = timed + " AM";
		}
		return timeText;
	}

	class NetworkReceiver extends BroadcastReceiver {
		private Context appContext;

		public NetworkReceiver(Context context) {
			appContext = context;
		}

		public void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(AppConfig.getInstance().connectivityAction);
			filter.setPriority(1000);
			registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, AppConfig.getInstance().connectivityAction)) {
				// Only a lost connection is handled; regaining it does nothing, and the per-URL
				// downloads are not touched here.
				if (!SystemUtils.getInstance().isNetworkConnected(getApplicationContext())) {
					ToastUtil.makeText(getApplicationContext(),
							getResources().getString(R.string.common_network_error), null, 3000).show();
					cancelNotification(completionNotificationId);
					if (apkDownloading) {
						apkDownloading = false;
						String saveDir = PelreRexManager.getInstance().getSaveUtil().savePath + "/";
						// The partial package file is deleted only when its path resolves inside
						// the save directory.
						if (staysInDir(saveDir, apkFileName + ".downloading")) {
							File apkFilePath = new File(saveDir + apkFileName + ".downloading");
							apkFilePath.delete();
						}
					}
				}
			}
		}
	}

	final boolean verifyDownloadedApk(String appName) {
		// strip the temporary extension, then check the archive
		boolean isDamage = false;
		final String downloadDir = AppConfig.getInstance().downloadPath;
		File oldFile = new File(downloadDir + appName);
		// Drops everything from the last dot, so the name must contain one; "game.download"
		// becomes "game".
		File newfile = new File(downloadDir + appName.substring(0, appName.lastIndexOf(".")));
		oldFile.renameTo(newfile);
		// A damaged archive is deleted and a toast is shown, and true is returned in that case.
		if (!isValidApk(getApplicationContext(), newfile)) {
			isDamage = true;
			newfile.delete();
			ToastUtil.makeText(getApplicationContext(),
					getApplicationContext().getResources().getString(R.string.apkdamage), null, 3000).show();
		}
		return isDamage;
	}

	/**
	 * Same steps as verifyDownloadedApk but under savePath, where startChujianDownload writes its
	 * ".downloading" file.
	 */
	final boolean verifySavedApk(String imeiName) {
		// strip the temporary extension, then check the archive
		boolean isDamage = false;
		final String downloadDir = PelreRexManager.getInstance().getSaveUtil().savePath + "/";
		File oldFile = new File(downloadDir + imeiName);
		File newfile = new File(downloadDir + imeiName.substring(0, imeiName.lastIndexOf(".")));
		oldFile.renameTo(newfile);

		if (!isValidApk(getApplicationContext(), newfile)) {
			isDamage = true;
			newfile.delete();
			ToastUtil.makeText(getApplicationContext(),
					getApplicationContext().getResources().getString(R.string.apkdamage), null, 3000).show();
		}
		return isDamage;
	}

	public boolean isValidApk(Context context, File apk) {
		try {
			PackageManager packageManager = context.getPackageManager();
			// Returns true only when the package manager can parse the file; a null result or any
			// exception gives false.
			PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(),
					4096);
			if (packageInfo == null) {
				return false;
			} else
				return true;
		} catch (Exception e) {
			Log.e("TAG", "*****  解析未安装的 apk 出现异常 *****+e.getMessage");
		}
		return false;
	}
}
