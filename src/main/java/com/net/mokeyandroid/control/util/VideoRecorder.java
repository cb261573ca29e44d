/*
 * Records camera video for a fixed time on its own thread, to a timestamped .3gp file in a Video
 * folder on external storage. run starts recording, then schedules a Timer that calls
 * stopRecording after delay milliseconds. startRecording shares the recorder and camera with the
 * application object and reports success or failure to the caller's handler with message codes 8
 * and 9. stopRecording releases both, announces the file to the media scanner and swaps the
 * ongoing notification 291 for a finished one that opens the video.
 */
package com.net.mokeyandroid.control.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.broadcast.ClickReceiver;
import com.net.mokeyandroid.broadcast.ClickVideoReceiver;
import com.net.mokeyandroid.control.observer.FloatWindowService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制
 */
public class VideoRecorder extends Thread {
	private Camera camera;
	private MediaRecorder mediaRecorder;
	/**
	 * Filled only when stopping from the timer throws, with the recording flag and the elapsed
	 * time as strings.
	 */
	private HashMap<String, String> recordState = new HashMap<String, String>();
	private long delay;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private TextView textView;
	private Context context;
	private Handler handler;
	/**
	 * Long.MIN_VALUE marks a time not yet recorded; getRecordTime returns "0" while either time is
	 * unset.
	 */
	private long startTime = Long.MIN_VALUE;
	private long stopTime = Long.MIN_VALUE;
	/**
	 * One Message object is reused for every result that startRecording sends.
	 */
	Message message = new Message();
	/**
	 * Set by createOutputFile when storage is mounted; together with timestamp it rebuilds the
	 * output path in stopRecording.
	 */
	File videoDir;
	/** 图片类型 */
	public static final int TYPE_IMAGE = 1;

	/** 视频类型 */
	public static final int TYPE_VIDEO = 2;
	private NotificationManager notificationManager;
	/** 时间戳 */
	String timestamp;
	
	public VideoRecorder(long delay, SurfaceView surfaceView,
			SurfaceHolder surfaceHolder, TextView textView, Context context,
			Handler handler) {
		super();
		this.delay = delay;
		this.surfaceView = surfaceView;
		this.surfaceHolder = surfaceHolder;
		this.textView = textView;
		this.context = context;
		this.handler = handler;
		// The manager is fetched once here and used for both the ongoing and the finished
		// notification.
		notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE); 
		
	}

	public void run() {
		startRecording();
		// The timer starts after startRecording returns, so the delay counts from the end of
		// setup, even when setup failed.
		new Timer().schedule(new RecordTimerTask(), this.delay);
	}

	/**
	 * 开始录像
	 */
	private void startRecording() {
		mediaRecorder = new MediaRecorder();// 创建mediaRecorder对象
		PelreRexApplication.getInstance().setMediaRecorder(mediaRecorder);
		mediaRecorder = PelreRexApplication.getInstance().getMediaRecorder();
		// The camera comes from the application object; a null camera or recorder sends failure
		// code 9 without using either.
		camera = PelreRexApplication.getInstance().reopenCamera();
		// 判断摄像头是否可以,如果可以继续未完成
		if (camera != null && mediaRecorder != null) {
			try {
				camera.setDisplayOrientation(90);
				// Unlock and set camera to MediaRecorder
				camera.unlock();

				// The camera was unlocked just before so MediaRecorder can take it over;
				// stopRecording locks it again before releasing it.
				mediaRecorder.setCamera(camera);
				// Step 2: Set sources
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
				mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				// The 90-degree hint marks the file for portrait playback, matching the 90-degree
				// preview set above.
				mediaRecorder.setOrientationHint(90);
				// Step 3: Set a CamcorderProfile
				mediaRecorder.setProfile(CamcorderProfile
						.get(CamcorderProfile.QUALITY_HIGH));
				// Step 5: Set the preview output
				mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
				// createOutputFile returns null when storage is missing or the folder cannot be
				// made; toString then throws, and the outer catch sends code 9.
				mediaRecorder.setOutputFile(createOutputFile(TYPE_VIDEO).toString());
				// Step 6: Prepare configured MediaRecorder
				try {
					// prepare must follow all the settings and come before start; if either
					// throws, code 9 is sent.
					mediaRecorder.prepare();
					mediaRecorder.start();
					showNotification("",1);
					
					message.what = 8;// 成功录制
					handler.sendMessage(message);
					// Sensor activity is switched on only after a successful start, and
					// stopRecording switches it off again.
					PelreRexApplication.getInstance().setSensorActive(true);
				} catch (Exception e) {
					
					e.printStackTrace();
					Log.e("TAG", e.getMessage());
					message.what = 9;// 录制失败
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				
				e.printStackTrace();
				message.what = 9;// 录制失败
				handler.sendMessage(message);
			}

		} else {
			
			message.what = 9;// 录制失败
			handler.sendMessage(message);
		}
	}
	/**
	 * 创建文件夹
	 * @param type
	 * @return File
	 */
	private File createOutputFile(int type) {
		// Returns null when storage is unmounted or the folder cannot be created; otherwise it
		// names the file with an IMG_ or VID_ prefix and a timestamp to the second.
		File mediaFile = null;
		Log.e("TAG", "--------->创建文件夹");
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			Log.e("TAG", "sd卡不存在");
		} else {
			videoDir = new File(
					(Environment.getExternalStorageDirectory() + File.separator + "/Video/"));
			// 创建文件夹
			if (!videoDir.exists() && !videoDir.mkdir()) {
				Log.d("TAG", "failed to create directory");
			} else {
				// Kept in a field because stopRecording rebuilds the video path from it.
				timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
						.format(new Date());
				if (type == TYPE_IMAGE) {
					mediaFile = new File(videoDir.getPath() + File.separator
							+ "IMG_" + timestamp + ".jpg");
				} else if (type == TYPE_VIDEO) {
					mediaFile = new File(videoDir.getPath() + File.separator
							+ "VID_" + timestamp + ".3gp");
				}
			}
		}
		return mediaFile;
	}

	class RecordTimerTask extends TimerTask {
		/**
		 * If stopping throws, the state map records that recording stopped, along with the elapsed
		 * time.
		 */
		public void run() {
			try {
				stopRecording();
				this.cancel();
			} catch (Exception e) {
				
				recordState.clear();
				recordState.put("recordingFlag", "false");
				String recordTime = getRecordTime();
				recordState.put("recordTime", recordTime);
			}
		}
	}
	
	/**
	 * Skips the teardown when no recorder is held; the toast, media scan and notification run
	 * only when an output file was named.
	 */
	public void stopRecording() {
		if(mediaRecorder!=null)
		{
			PelreRexApplication.getInstance().setSensorActive(false);
			Log.e("TAG","摄像："+(mediaRecorder==null));
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setPreviewDisplay(null);
			// stop throws when no valid data was captured; the recorder is released either way.
			try {

				mediaRecorder.stop();

			} catch (Exception e) {
				
			}
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				// The camera is locked back from MediaRecorder before it is released, and the
				// application's camera and recorder references are cleared.
				camera.lock();
				camera.release();
				PelreRexApplication.getInstance().setSensorActive(false);
				PelreRexApplication.getInstance().setCamera(null);
				PelreRexApplication.getInstance().setMediaRecorder(null);
			}
		}
		// A missing folder or timestamp means no output file was named, so no toast, scan or
		// notification follows.
		if (videoDir == null || timestamp == null) {
			// 中断线程
			this.interrupt();
			return;
		}
		ToastUtil.makeText(
				context,
				context.getResources().getString(
						R.string.keyfirst_common_end_the_recording)
						+ "\n"
						+ context.getResources().getString(
								R.string.keyfirst_common_save_photograph_path)
						+ "：SDCARD/Video"
						+ File.separator, null, Toast.LENGTH_LONG).show();
		// The path is rebuilt with the same VID_ prefix and .3gp suffix that createOutputFile
		// used.
		scanFile(videoDir.getPath()+File.separator+"VID_"+timestamp+".3gp");
		showNotification(videoDir.getPath()+File.separator+"VID_"+timestamp+".3gp",0);
		// 中断线程
		this.interrupt();
	}

	/**
	 * Returns the difference as text when both times are set, else "0".
	 */
	public String getRecordTime() {
		if (startTime == Long.MIN_VALUE || stopTime == Long.MIN_VALUE) {
			return "0";
		} else {
			return String.valueOf(stopTime - startTime);
		}

	}
	public void scanFile(String path){                  
        // Asks the media scanner to index the file so gallery apps can list it.
        Uri uri = Uri.parse("file://" + path);          
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));  
	}
	/**
	 * 录像通知
	 * @param img 视频路径
	 * @param status 1 录制中，0 录制完成
	 */
	private void showNotification(String img,int status) {
		// Status 1 builds the ongoing recording notification; status 0 fills the floating window
		// and builds the finished one. Both post under id 291, so the finished notification
		// replaces the ongoing one.
		Notification notification = null;
		if (status == 1) {
			notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.notification_video).setAutoCancel(true)
					.setTicker(context.getResources().getString(R.string.keyfirst_common_recording)).build();
			notification.flags=Notification.FLAG_ONGOING_EVENT;
			// Tapping the ongoing notification broadcasts to ClickReceiver; FLAG_CANCEL_CURRENT
			// drops any earlier PendingIntent for it first.
			Intent notificationIntent = new Intent(context, ClickReceiver.class);
			// 设置PendingIntent
			PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			notification.setLatestEventInfo(context,context.getResources().getString(R.string.keyfirst_common_record_title),context.getResources().getString(R.string.keyfirst_common_record_content), contentIntent);
		}else if (status == 0) {
			FloatWindowHelper helper = new FloatWindowHelper();
			// When the float service is not running, it is started before the view gets the data,
			// and a different icon is passed.
			if(helper.isFloatServiceRunning(context))
			{
				PelreRexApplication.getInstance()
				.getFloatWindowBigView()
				.setData(
						context.getResources().getString(
								R.string.keyfirst_video),
						context.getResources().getString(
								R.string.keyfirst_common_save_photograph_path)
								+ ":" + img,
						context.getResources().getString(
								R.string.common_look), "video",
						R.drawable.video,img);
			}else
			{
				Intent intent = new Intent(context, FloatWindowService.class);
				context.startService(intent);
				PelreRexApplication.getInstance()
				.getFloatWindowBigView()
				.setData(
						context.getResources().getString(
								R.string.keyfirst_video),
						context.getResources().getString(
								R.string.keyfirst_common_save_photograph_path)
								+ ":" + img,
						context.getResources().getString(
								R.string.common_look), "video",
						R.drawable.video_start_up,img);
			}
			
			notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.notification_video).setAutoCancel(true).build();
			// The view intent for the file rides inside the broadcast to ClickVideoReceiver rather
			// than being started directly; the type extra marks the broadcast as video.
			Intent postFileIntent = new Intent(Intent.ACTION_VIEW);
			File file = new File(img);
			postFileIntent.setDataAndType(Uri.parse("file://" + file),
					"video/*");
			// 打开广播，显示视频
			Intent intent = new Intent(context, ClickVideoReceiver.class);
			intent.putExtra("notification", postFileIntent);
			Bundle bundle = new Bundle();
			bundle.putString("type", "video");
			intent.putExtras(bundle);
			intent.putExtra("notification", postFileIntent);
			// FLAG_UPDATE_CURRENT puts the newest file's intent into any existing PendingIntent
			// with request code 0.
			PendingIntent pintent = PendingIntent.getBroadcast(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context,
					context.getResources().getString(R.string.keyfirst_common_record_title),
					context.getResources()
							.getString(R.string.keyfirst_common_recording_success2),
					pintent);
		}
		notificationManager.notify(291, notification);
		// The manager is shared with the application object after each post.
		PelreRexApplication.getInstance().setSystemNotificationManager(notificationManager);
	}
}
