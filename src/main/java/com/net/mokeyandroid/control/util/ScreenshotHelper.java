/*
 * Takes a screenshot through a root shell and publishes the result. takeScreenshot drives the
 * sequence: it makes sure the screenshots folder exists and runs screencap to a timestamped PNG.
 * Only if that file then exists does it trigger a media scan, post a status-bar notification, show
 * a toast and hand the path to the application's float view, starting FloatWindowService first
 * when it is not running. The constructor stores the context and notification manager used by
 * these steps and records itself in a static field. Static helpers check for an su binary and run
 * commands as root.
 */
package com.net.mokeyandroid.control.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.broadcast.ClickIntentReceiver;
import com.net.mokeyandroid.control.observer.FloatWindowService;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * 截图工具类
 */
public class ScreenshotHelper {

	private Context context;
	/**
	 * Overwritten by every construction, so it refers to the most recently created helper.
	 */
	private static ScreenshotHelper instance;
	private NotificationManager notificationManager;

	public ScreenshotHelper(Context mContext) {
		this.context = mContext;
		instance = this;
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 屏幕截图功能,存储
	 */
	public void takeScreenshot() {
		if (RootUtils.isRooted()) {
			ensureScreenshotDir();
			Time now = new Time();
			now.setToNow();

			// The Time fields are concatenated with no zero padding, and month is Time's
			// zero-based value (0 to 11).
			String fileName = "" + now.year + now.month + now.monthDay + "_"
					+ now.hour + now.minute + now.second;

			captureScreen(Environment.getExternalStorageDirectory().getPath()
					+ "/Pictures/screenshots/" + fileName + ".png");
			// screencap reports nothing back, so success is judged only by the file existing after
			// the su process has finished.
			if (screenshotExists(Environment.getExternalStorageDirectory()
					.getPath()
					+ "/Pictures/screenshots/"
					+ fileName
					+ ".png")) {
				scanMediaFile(Environment.getExternalStorageDirectory()
						.getPath()
						+ "/Pictures/screenshots/"
						+ fileName
						+ ".png");

				showScreenshotNotification(Environment
						.getExternalStorageDirectory().getPath()
						+ "/Pictures/screenshots/" + fileName + ".png");

				ToastUtil.makeText(
						context,
						context.getResources().getString(
								R.string.keyfirst_common_screenshot_success)
								+ "\n"
								+ context
										.getResources()
										.getString(
												R.string.keyfirst_common_save_photograph_path)
								+ "："
								+ "Pictures"
								+ "/screenshots"
								+ "/" , null, Toast.LENGTH_LONG)
						.show();

				// Both branches pass the same data; the else branch first starts the service that
				// hosts the view. startService is asynchronous, so setData may run before the
				// service is up.
				if (new FloatWindowHelper().isFloatServiceRunning(context)) {
					PelreRexApplication
							.getInstance()
							.getFloatWindowBigView()
							.setData(
									context.getResources().getString(
											R.string.keyfirst_common_screen_shot),

									(Environment.getExternalStorageDirectory()
											.getPath()
											+ "/Pictures/screenshots/"
											+ fileName + ".png"), context
											.getResources().getString(
													R.string.common_look),
									"jietu",
									R.drawable.picture,
									(Environment.getExternalStorageDirectory()
											.getPath()
											+ "/Pictures/screenshots/"
											+ fileName + ".png"));
				} else {
					Intent i = new Intent(context, FloatWindowService.class);
					context.startService(i);
					PelreRexApplication
							.getInstance()
							.getFloatWindowBigView()
							.setData(
									context.getResources().getString(
											R.string.keyfirst_common_screen_shot),

									(Environment.getExternalStorageDirectory()
											.getPath()
											+ "/Pictures/screenshots/"
											+ fileName + ".png"), context
											.getResources().getString(
													R.string.common_look),
									"jietu",
									R.drawable.picture,
									(Environment.getExternalStorageDirectory()
											.getPath()
											+ "/Pictures/screenshots/"
											+ fileName + ".png"));
				}
			} else {
				ToastUtil
						.makeText(context, context.getString(R.string.keyfirst_common_screenshot_failure), null ,Toast.LENGTH_LONG).show();
			}
		} else {
			ToastUtil
					.makeText(context,
							context.getResources()
									.getString(
											R.string.keyfirst_common_screenshot_no_root),
									null,
							Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 截屏成功后，显示通知
	 * 
	 * @param path
	 *            截图文件路径
	 */
	private void showScreenshotNotification(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + new File(path).toString()),
				"image/*");

		Intent router = new Intent(context, ClickIntentReceiver.class);
		// The view intent travels as an extra and is handled by ClickIntentReceiver, which removes
		// the float row of type "jietu".
		router.putExtra("notification", intent);
		router.putExtra("type", "jietu");
		// Request code 0 with FLAG_UPDATE_CURRENT means each new screenshot replaces the extras of
		// the existing pending intent instead of creating another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				router, PendingIntent.FLAG_UPDATE_CURRENT);

		// Every screenshot uses notification id 137, so cancelling and re-posting under it keeps
		// at most one screenshot notification.
		if (notificationManager != null)
			notificationManager.cancel(137);

		Notification notification = new Notification.Builder(context)
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.screenshot_success_status_bar)
				.setContentTitle(
						context.getResources().getString(
								R.string.keyfirst_common_screenshot_inform_title))
				.setContentText(
						context.getResources().getString(
								R.string.keyfirst_common_screenshot_inform_content))
				.setContentIntent(pendingIntent)
				.setTicker(
						context.getResources().getString(
								R.string.keyfirst_common_screenshot_inform_ticker))
				.build();
		notificationManager.notify(137, notification);
	}

	/**
	 * Each of the two fixed paths must exist and its ls listing must show an executable or setuid
	 * owner bit.
	 */
	public static boolean isRooted() {
		return (new File("/system/bin/su").exists() && isSuFile("/system/bin/su"))
				|| (new File("/system/xbin/su").exists() && isSuFile("/system/xbin/su"));
	}

	private static boolean isSuFile(String suBinary) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("ls -l " + suBinary);
			String response = new BufferedReader(new InputStreamReader(
					process.getInputStream())).readLine();
			Log.i("TAG", response);
			// Character 3 of an ls -l line is the owner execute slot. In "-rwsr-xr-x" it is 's'
			// and in "-rwxr-xr-x" it is 'x'; missing or shorter output gives false.
			if (response != null && response.length() >= 4) {
				char flag = response.charAt(3);
				return (flag == 's' || flag == 'x');
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	public void captureScreen(String fullPath) {
		Process localProcess = null;
		PrintStream localPrintStream = null;
		try {
			localProcess = Runtime.getRuntime().exec("su");
			localPrintStream = null;
			try {
				BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(
						localProcess.getOutputStream(), 8192);
				localPrintStream = new PrintStream(localBufferedOutputStream);
				// Sends a single command on the root shell's standard input.
				localPrintStream.println("screencap -p " + fullPath);
				localPrintStream.flush();
			} catch (Exception localException1) {
				localException1.printStackTrace();
			} finally {
				if (localPrintStream != null)
					localPrintStream.close();
			}
			// The PrintStream was closed above, so the shell sees end of input and exits. Waiting
			// with stdin still open would block.
			localProcess.waitFor();
		} catch (Exception localException2) {
			localException2.printStackTrace();
		} finally {
			if (localProcess != null) {
				localProcess.destroy();
			}
		}
	}

	/**
	 * Broadcasts a scan request so the media store indexes the new PNG.
	 */
	public void scanMediaFile(String path) {
		Uri data = Uri.parse("file://" + path);
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	/**
	 * Does nothing when external storage is not mounted. The mkdirs result is not checked, so a
	 * failure shows up later as a missing screenshot file.
	 */
	public void ensureScreenshotDir() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Pictures/screenshots/";

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Returns false whenever storage is unmounted, even if the path exists.
	 */
	public boolean screenshotExists(String path) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return false;
		}

		File f = new File(path);
		return f.exists();
	}

	public static boolean runRootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			// The trailing exit makes su terminate after the command, which lets waitFor return.
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			Log.d("*** DEBUG ***", "Unexpected error - Here is what I know: "
					+ e.getMessage());
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
				// nothing
			}
		}
		// True only means the shell started and exited without an exception; the command's own
		// exit status is not checked.
		return true;
	}

}
