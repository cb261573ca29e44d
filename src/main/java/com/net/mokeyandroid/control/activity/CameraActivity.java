package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.KeyPressDispatcher;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.FloatWindowHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一键抓拍：打开后置摄像头拍一张照片，存到 SDCARD/DCIM/Camera，结果显示在大悬浮窗
 */
public class CameraActivity extends Activity {
	/** 正在拍照 */
	public static boolean isCapturing;
	Camera camera;
	private SurfaceHolder surfaceHolder;
	private CameraHandler handler = new CameraHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_camera_layout);
		isCapturing = true;
		// 按键1、2拍照期间，对应按键的单击被忽略
		int key = getIntent().getIntExtra("key", 0);
		if (key == 1) {
			KeyPressDispatcher.cameraActiveFirst = true;
		} else if (key == 2) {
			KeyPressDispatcher.cameraActiveSecond = true;
		}
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_control_camera);
		surfaceHolder = surfaceView.getHolder();
		surfaceView.postDelayed(new CameraDelayedRunnable(this), 500);
	}

	/**
	 * 打开摄像头并拍照；打不开时显示摄像头错误对话框
	 */
	void tryOpenCamera() {
		try {
			camera = PelreRexApplication.getInstance().openBackCamera();
		} catch (Exception e) {
			camera = null;
		}
		if (camera == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		try {
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			PelreRexApplication.getInstance().setFlowEnabled(false);
			final Camera.AutoFocusCallback focusCallback = new CameraAutoFocusCallback(this);
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera cam) {
					focusCallback.onAutoFocus(success, cam);
					try {
						cam.takePicture(null, null, new CameraPictureCallback(CameraActivity.this));
					} catch (Exception e) {
						e.printStackTrace();
						cam.release();
						camera = null;
						handler.sendEmptyMessage(0);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			camera.release();
			camera = null;
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 错误对话框关闭后结束拍照
	 */
	public void finishCapture() {
		isCapturing = false;
		KeyPressDispatcher.cameraActiveFirst = false;
		KeyPressDispatcher.cameraActiveSecond = false;
		finish();
	}

	/**
	 * 保存照片，并在大悬浮窗中显示一行“抓拍”
	 */
	class SaveImageTask extends AsyncTask<byte[], Void, String> {

		@Override
		protected String doInBackground(byte[]... data) {
			File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
			if (!dir.exists() && !dir.mkdirs()) {
				return null;
			}
			File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data[0]);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return file.getPath();
		}

		@Override
		protected void onPostExecute(String path) {
			isCapturing = false;
			if (path == null) {
				return;
			}
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
			if (!new FloatWindowHelper().isFloatServiceRunning(getApplicationContext())) {
				startService(new Intent(getApplicationContext(), FloatWindowService.class));
			}
			PelreRexApplication.getInstance().getFloatWindowBigView().setData(
					getResources().getString(R.string.keyfirst_capture_photo),
					getResources().getString(R.string.keyfirst_common_save_photograph_path) + ":" + path,
					getResources().getString(R.string.common_look), "zhuapai", R.drawable.picture, path);
		}
	}
}
