package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.VideoRecorder;

/**
 * 一键录像：预览面就绪后开始录像（VideoRecorder），录像开始后本界面关闭，由大悬浮窗或再次按键停止
 */
public class CameraRecorderActivity extends Activity implements SurfaceHolder.Callback {
	/** 单次录像的最长时间 */
	private static final long MAX_DURATION = 10 * 60 * 1000;
	private static CameraRecorderActivity instance;
	public VideoRecorder recorder;
	private SurfaceView surfaceView;
	private TextView stateView;
	private CameraRecorderHandler handler = new CameraRecorderHandler(this);

	public static CameraRecorderActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.control_camera_recorder_layout);
		surfaceView = (SurfaceView) findViewById(R.id.sv_control_camera_recorder);
		stateView = (TextView) findViewById(R.id.tv_control_camera_recorder_state);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (recorder == null) {
			recorder = new VideoRecorder(MAX_DURATION, surfaceView, holder, stateView, getApplicationContext(), handler);
			recorder.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 摄像头错误对话框关闭后结束
	 */
	public void finishRecording() {
		finish();
	}
}
