/*
 * Records microphone audio to a timestamped file under /sdcard/Recording through one shared
 * instance, and reports progress with notifications. startRecording configures and starts a
 * MediaRecorder, registers it with the application object, then posts an ongoing notification
 * 10001 and keeps its manager. stopRecording must follow on the same instance, because it reuses
 * the stored recorder, file name and notification manager. It replaces notification 10001 with a
 * tappable one that plays the file, shows the save path in a toast and hands the file to the
 * floating window. playRecording and releaseRecorder also act on whatever the last start left
 * behind.
 */
package com.net.mokeyandroid.control.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.broadcast.ClickRecodingReceiver;
import com.net.mokeyandroid.broadcast.NotifyReceiver;
import com.net.mokeyandroid.control.activity.MediaRecodingActivity;
import com.net.mokeyandroid.control.observer.FloatWindowService;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 录音工具类 */
public class AudioRecorder {
	/**
	 * Created for each recording and set back to null once released; stopRecording does nothing
	 * while it is null.
	 */
	public MediaRecorder mediaRecorder;
	Context context;
	/**
	 * Name of the file from the latest startRecording; stopRecording and playRecording rebuild the
	 * full path from it.
	 */
	String fileName;
	/**
	 * Set only in showRecordingNotification, so stopRecording needs a successful start before it
	 * can post or cancel through it.
	 */
	NotificationManager notificationManager;
	Notification notification;
	PendingIntent pendingIntent;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Created lazily by getInstance on its first call; every caller then shares this object's
	 * recorder and file name.
	 */
	public static AudioRecorder instance;

	public static AudioRecorder getInstance() {
		if (AudioRecorder.instance == null) {
			AudioRecorder.instance = new AudioRecorder();
		}
		return AudioRecorder.instance;
	}

	public void startRecording(Context context,int micType) {

		try {
			mediaRecorder = new MediaRecorder();
			PelreRexApplication.getInstance().setMediaRecorder(mediaRecorder);
			// The recorder used from here on is the one the application object returns.
			mediaRecorder = PelreRexApplication.getInstance().getMediaRecorder();
			// 保存在全局
			this.context = context;
			// 设置录音来源为main mic
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置输出格式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 设置输出音频音质
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The name joins the formatted local time with the epoch milliseconds, so two
			// recordings started in the same second still get different names.
			long curTime = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			fileName = time + "_" + curTime + ".mp3";
			// The folder is created on first use so that prepare can open the output file inside
			// it.
			File file = new File("/sdcard/Recording");
			if (!file.exists()) {
				file.mkdirs();
			}
			// The output file is set after source, format and encoder, and prepare and start
			// follow it; MediaRecorder throws on these calls out of order, and the catch below
			// handles that.
			mediaRecorder.setOutputFile("/sdcard/Recording/" + fileName);
			// 准备录音
			mediaRecorder.prepare();
			// 开始录音

			mediaRecorder.start();
			mediaRecorder.toString();
			// Reached only after start succeeds; it also stores the notification manager that
			// stopRecording uses.
			showRecordingNotification(context);

		} catch (Exception e) {
			// Any failure releases the recorder, clears the ringing flag and the application's
			// reference, shows the error dialog and cancels notification 10001.
			mediaRecorder.release();
			mediaRecorder = null;
			PelreRexApplication.getInstance().setCallRinging(false);
			PelreRexApplication.getInstance().setMediaRecorder(null);
			new MediaRecodingActivity().showErrorDialog(context);
			NotificationManager manager = PelreRexApplication.getInstance()
					.getCustomNotificationManager();
			if (manager != null) {
				manager.cancel(10001);
			}
		}

	}

	/**
	 * Does nothing unless startRecording left a recorder. After stopping, it rebuilds the file
	 * path from fileName, posts the finished-recording notification and updates the floating
	 * window.
	 */
	public void stopRecording(Context context) {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// stop throws when no data has been captured yet: the recorder is released and the
				// error shown, as when starting fails.
				mediaRecorder.release();
				mediaRecorder = null;
				PelreRexApplication.getInstance().setCallRinging(false);
				PelreRexApplication.getInstance().setMediaRecorder(null);
				new MediaRecodingActivity().showErrorDialog(context);
				notificationManager.cancel(10001);
				return;
			}
			// Releasing frees the microphone, and the application's reference is cleared too, so
			// the released recorder is not handed out again.
			mediaRecorder.release();
			mediaRecorder = null;
			PelreRexApplication.getInstance().setCallRinging(false);
			PelreRexApplication.getInstance().setMediaRecorder(null);
			notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.keyfirst_mediarecoding_logo)
					.setAutoCancel(true).build();
			// This view intent for the file is not started here; it travels as the notification
			// extra of the broadcast built below.
			Intent postFileIntent = new Intent(Intent.ACTION_VIEW);
			postFileIntent.putExtra("oneshot", 0);
			postFileIntent.putExtra("configchange", 0);
			File file = new File("/sdcard/Recording/" + fileName);
			postFileIntent.setDataAndType(Uri.fromFile(file), "audio/*");
			postFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// 打开广播，播放录音
			Intent intent = new Intent(context, ClickRecodingReceiver.class);
			intent.putExtra("notification", postFileIntent);
			Bundle bundle = new Bundle();
			// The type extra marks the broadcast as coming from an audio recording.
			bundle.putString("type", "record");
			intent.putExtras(bundle);
			intent.putExtra("notification", postFileIntent);
			// Request code 0 with FLAG_UPDATE_CURRENT updates the extras of any matching
			// PendingIntent, so the newest file is the one opened.
			pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The notify call below uses the same id 10001, so this auto-cancelling notification
			// replaces the ongoing recording one.
			notification.setLatestEventInfo(this.context, context.getResources()
					.getString(R.string.keyfirst_common_mediaRecoding_title), context
					.getResources().getString(
							R.string.keyfirst_common_mediaRecoder_content),
					pendingIntent);
			// 发出通知
			notificationManager.notify(10001, notification);
			ToastUtil
					.makeText(context,
							context.getResources().getString(
									R.string.keyfirst_common_mediaRecoding_path),
							null, Toast.LENGTH_SHORT).show();
			// Both branches pass the same data to the floating window view; when the float service
			// is not running, it is started first.
			FloatWindowHelper helper = new FloatWindowHelper();
			if (helper.isFloatServiceRunning(context)) {
				PelreRexApplication
						.getInstance()
						.getFloatWindowBigView()
						.setData(
								context.getResources().getString(
										R.string.keyfirst_recording),
								context.getResources().getString(
										R.string.keyfirst_common_save_photograph_path)
										+ ":" + "/sdcard/Recording/" + fileName,
								context.getResources().getString(
										R.string.common_look), "record",
								R.drawable.recording,"/sdcard/Recording/" + fileName);
			} else {
				Intent intent2 = new Intent(context,FloatWindowService.class);
				context.startService(intent2);
				PelreRexApplication
						.getInstance()
						.getFloatWindowBigView()
						.setData(
								context.getResources().getString(
										R.string.keyfirst_recording),
								context.getResources().getString(
										R.string.keyfirst_common_save_photograph_path)
										+ ":" + "/sdcard/Recording/" + fileName,
								context.getResources().getString(
										R.string.common_look), "record",
								R.drawable.recording,"/sdcard/Recording/" + fileName);
			}
		}
	}

	/** 开启通知 */
	void showRecordingNotification(Context context) {
		// The ongoing notification 10001 stays until stopRecording replaces it or the failure path
		// cancels it through the manager saved in the application.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.keyfirst_mediarecoding_logo,
				context.getResources().getString(R.string.keyfirst_common_mediaRecoding_tick), System.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the user from dismissing it while recording runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		pendingIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, NotifyReceiver.class), 0);
		notification.setLatestEventInfo(context, context.getResources()
				.getString(R.string.keyfirst_common_mediaRecoding_title), context
				.getResources()
				.getString(R.string.keyfirst_common_mediaRecoding_content),
				pendingIntent);

		notificationManager.notify(10001, notification);
		PelreRexApplication.getInstance().setCustomNotificationManager(
				notificationManager);
	}

	// 播放录音
	public void playRecording(Context context) {
		// Opens the most recent file in an app that handles audio; FLAG_ACTIVITY_NEW_TASK lets a
		// non-activity context start it.
		Intent postFileIntent = new Intent(Intent.ACTION_VIEW);
		postFileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		postFileIntent.putExtra("oneshot", 0);
		postFileIntent.putExtra("configchange", 0);
		File file = new File("/sdcard/Recording/" + fileName);
		postFileIntent.setDataAndType(Uri.fromFile(file), "audio/*");
		postFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(postFileIntent);

	}

	// 释放
	public void releaseRecorder() {
		// Needs a recorder from startRecording; after stopRecording it is already null.
		mediaRecorder.release();
		mediaRecorder = null;
	}
}
