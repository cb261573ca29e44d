/*
 * Drives the camera flash in torch mode through the old Camera API. onCreate opens a camera when
 * the application holds none, binds its preview to the SurfaceView and starts a worker thread, and
 * when the shared count is 1 it turns the torch on or off by the windowVisible flag. setFlashlight
 * records the shared flags before calling turnOn or turnOff, then starts a second worker thread.
 * turnOn also fills the application's big float window for the flashlight, starting
 * FloatWindowService when it is not running, unless callActive is already set.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.dialog.CameraErrorDialog;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.FloatWindowHelper;

import java.io.IOException;

/**
 * Uses the camera flash as a torch. The camera and the cameraCount and windowVisible flags live in
 * PelreRexApplication, so state carries over between launches.
 */
public class FlashlightToggleActivity extends Activity implements
		Handler.Callback, SurfaceHolder.Callback, View.OnClickListener{
	private ImageView toggleButton;
	TextView stateText;
	private boolean initializing = false;
	Handler handler;
	/**
	 * Set once a camera has been released or found missing; turnOn then opens a new Camera itself
	 * instead of using the current one.
	 */
	private boolean useFallbackCamera;

	private SurfaceHolder previewHolder;
	private SurfaceView previewView;
	private Camera camera;
	private boolean flashOn;
	private CameraErrorDialog dialog;
	private int launchFlag = 0;
	String stateMessage = "";
	private int status = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flaslight_layout);
	
		launchFlag = getIntent().getIntExtra("flag", 0);
		handler = new Handler(this);
		toggleButton = (ImageView) findViewById(R.id.iv_control_flashlighttoggle);
		TitleBarHelper.setViewSize(toggleButton, TitleBarHelper.scaleWidth(144.0f), TitleBarHelper.scaleHeight(144.0f),1);
		stateText = (TextView)findViewById(R.id.tv_control_flashlightstate);
		status = PelreRexApplication.getInstance().getCameraCount();
		// A flag of 1 in the launching intent hides the toggle and the state text, leaving only
		// the automatic on/off below.
		if(launchFlag==1){
			toggleButton.setVisibility(View.GONE);
			stateText.setVisibility(View.GONE);
		}
		toggleButton.setOnClickListener(this);

		this.previewView = (SurfaceView) findViewById(R.id.sv_control_flashlight1);
		initializing = true;
		dialog = new CameraErrorDialog(this, this);
		Log.e("TAG", "isOpen:"+flashOn);
		try {
			if (PelreRexApplication.getInstance().camera == null) {
				try {
					// If reopening fails, the back camera is opened instead and the shared count
					// and window flags are left as they were.
					camera = PelreRexApplication.getInstance().reopenCamera();
					PelreRexApplication.getInstance().setCameraCount(1);
					PelreRexApplication.getInstance().setWindowVisible(true);
				} catch (Exception e1) {
					camera = PelreRexApplication.getInstance().openBackCamera();
				}
				previewHolder = previewView.getHolder();
				previewHolder.addCallback(this);
				previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				// The preview display is bound before the worker thread starts; an IOException
				// here jumps to the outer catch.
				camera.setPreviewDisplay(previewHolder);
				new Thread(new FlashlightPostTask(this)).start();
			}else{
				// When the application already holds a camera, this activity's own camera field
				// stays null; the dialog shows unless the shared count is 1.
				if(PelreRexApplication.getInstance().getCameraCount()!=1){
					dialog.show();
				}
				initializing = false;
			}
			 
			if (PelreRexApplication.getInstance().getCameraCount() == 1) {
				if (PelreRexApplication.getInstance().isWindowVisible()) {
					setFlashlight(true);
				} else {
					setFlashlight(false);
				}
			}
		} catch (Exception e) {
			// Any failure above drops the shared camera, shows the error dialog and hides the
			// controls.
			PelreRexApplication.getInstance().camera = null;
			dialog.show();
			toggleButton.setVisibility(View.GONE);
			stateText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 启动后台线程。
	 */
	private void startFlashThread(){
		new Thread(new CommentFragment(FlashlightToggleActivity.this)).start();
	}

	private void setFlashlight(boolean flashlightOpne) {
		if (!flashlightOpne) {
			stateMessage = getResources().getString(R.string.keyfirst_flashlightoff);
			// Turning off stores count 2 and windowVisible true, while turning on stores
			// windowVisible false; both set the foreground flag to match the torch.
			PelreRexApplication.getInstance().setCameraCount(2);
			PelreRexApplication.getInstance().setWindowVisible(true);
			PelreRexApplication.getInstance().setAppInForeground(false);
			turnOff();
		} else {
			stateMessage = getResources().getString(R.string.keyfirst_flashlighton);
			PelreRexApplication.getInstance().setWindowVisible(false);
			PelreRexApplication.getInstance().setAppInForeground(true);
			turnOn();
		}
		// The worker thread starts after either branch, once turnOn or turnOff has returned.
		startFlashThread();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				camera.setPreviewDisplay(previewHolder);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.iv_control_flashlighttoggle:
			// The button toggles only the torch and leaves the shared count and flags untouched,
			// unlike setFlashlight.
			if (flashOn) {
				turnOff();
			} else {
				turnOn();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 打开闪光灯
	 */
	private void turnOn() {
		// The guard makes a repeat call leave the camera alone, but the float window part below
		// still runs while callActive is unset.
		if (!flashOn) {
			flashOn = true;
			if (useFallbackCamera) {
				// With the fallback flag set, a fresh camera is opened: Camera.open() returns null
				// on a device without a back camera, and if it throws, the back-facing id is
				// tried; if that throws too, the labeled break skips the surface setup.
				openCamera: {
					try {
						camera = Camera.open();
					} catch (Exception e) {
						try {
							camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
						} catch (Exception e1) {
							// 无法打开相机，跳过预览设置
							break openCamera;
						}
					}

					try {
						previewHolder = previewView.getHolder();
						previewHolder.addCallback(this);
						previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					} catch (Exception e) {
						// 预览设置失败时忽略
					}
				}
			}
			// A null camera on the first try sets the fallback flag and retries once; the flag is
			// set before the recursive call, so recursion stops after one level. E.g. in
			// onCreate's else branch the field is null, so the second call opens Camera.open().
			if (camera == null) {
				flashOn = false;
				if (!useFallbackCamera) {
					useFallbackCamera = true;
					turnOn();
				}
			} else {
				// Torch mode is applied through a get, modify, set of the parameters, and then the
				// preview is started.
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				camera.startPreview();
			}
		}
		// callActive is set true at the end, so the float window is filled once; in the retry case
		// the inner call fills it and the outer call skips it.
		if (!PelreRexApplication.getInstance().callActive) {
			FloatWindowHelper helper = new FloatWindowHelper();
			if (helper.isFloatServiceRunning(FlashlightToggleActivity.this)) {
				PelreRexApplication.getInstance().getFloatWindowBigView().setData(getResources().getString(R.string.keyfirst_flashlight), "", getResources().getString(R.string.common_close),"flashlight", R.drawable.flashlight,"");
			} else {
				startService(new Intent(FlashlightToggleActivity.this, FloatWindowService.class));
				PelreRexApplication.getInstance().getFloatWindowBigView().setData(
						getResources().getString(R.string.keyfirst_flashlight), 
						"",
						getResources().getString(R.string.common_close),
						"flashlight", 
						R.drawable.flashlight,
						"");
			}
			PelreRexApplication.getInstance().setCallActive(true);
		}
	}
	/**
	 * 关闭闪光灯
	 */
	private void turnOff() {
		flashOn = false;
		try {
			// The application's camera is stopped, released and cleared first; the activity's own
			// camera is then switched off and released.
			if (PelreRexApplication.getInstance().camera != null) {
				PelreRexApplication.getInstance().camera.stopPreview();
				PelreRexApplication.getInstance().camera.release();
				PelreRexApplication.getInstance().camera = null;
			}
			// If camera is null or already released, an exception is thrown and swallowed, which
			// also skips setting the fallback flag.
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// A released camera cannot be reused, so the next turnOn opens a new one.
			useFallbackCamera = true;
		} catch (Exception e) {
			// 关闭失败时忽略
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(previewHolder);
		} catch (Exception exception) {
			// On failure the camera is released and nulled, so the next turnOn goes through its
			// null-camera retry.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FlashlightToggleActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void restartIfNeeded() {
		if(PelreRexApplication.getInstance().isScreenOn()){
			startFlashThread();
			// Clearing the flag after starting the thread means further calls do nothing until the
			// flag is set true again.
			PelreRexApplication.getInstance().setScreenOn(false);
		}
	}
}
