package com.net.mokeyandroid.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.ichujian.common.Md5Util;
import com.example.ichujian.db.ValmetorCustomInfoDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ScanCodeResultActivity;
import com.net.mokeyandroid.control.dialog.CameraErrorDialog;
import com.net.mokeyandroid.control.zxing.CameraManager;
import com.net.mokeyandroid.main.dialog.QrScanSuccessDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import pelrerex.common.SystemUtils;

/**
 * 二维码扫描：未激活时扫描激活码并提交激活（wetherScan），带 scanFlag=true 时为普通扫一扫，
 * 结果交给 ScanCodeResultActivity。摄像头预览、闪光灯、提示音。
 */
public class PelrerexCodeScanActivity extends Activity {

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();
	ValmetorCustomInfoDao customInfoDao;
	Valmetor_UserInfoDao userInfoDao;
	String scanResult; // 扫描到的激活码
	boolean resultShown; // 扫描结果对话框是否显示中
	LightManager lightManager;
	CameraManager cameraManager;
	private Handler handler;
	private TextView lightView;
	private MediaPlayer beepPlayer;
	private boolean scanFlag; // true 为普通扫一扫

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pelrerex_code_scan);
		customInfoDao = new ValmetorCustomInfoDao(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		scanFlag = getIntent().getBooleanExtra("scanFlag", false);
		((TextView) findViewById(R.id.tv_scan_title)).setText(scanFlag ? R.string.keyfirst_scan : R.string.scan_activate_title);
		((TextView) findViewById(R.id.tv_scan_hint)).setText(scanFlag ? R.string.scan_hint : R.string.scan_activate_hint);
		cameraManager = new CameraManager((SurfaceView) findViewById(R.id.sv_scan_preview), new DecodeListener(this));
		lightView = (TextView) findViewById(R.id.tv_scan_light);
		lightView.setOnClickListener(new ScanClickListener(this));
		lightManager = new LightManager(findViewById(R.id.tv_scan_light_hint));
		handler = new ScanHandler(this);
		initBeep();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cameraManager.isSurfaceReady()) {
			initCamera();
		}
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(0);
		cameraManager.closeDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
	}

	// 初始化摄像头，打不开时提示
	void initCamera() {
		try {
			cameraManager.openDriver();
		} catch (Exception e) {
			e.printStackTrace();
			new CameraErrorDialog(this, this).show();
		}
	}

	// 打开或关闭闪光灯
	void toggleFlashlight() {
		boolean on = !cameraManager.isTorchOn();
		if (cameraManager.setTorch(on)) {
			lightView.setText(on ? R.string.scan_light_off : R.string.scan_light_on);
		}
	}

	public void closeScanner() {
		finish();
	}

	/** 解出一个二维码：提示音，普通扫一扫转到结果页，否则显示激活码确认框 */
	public void handleDecode(String result) {
		cameraManager.closeDriver();
		if (beepPlayer != null) {
			beepPlayer.start();
		}
		if (scanFlag) {
			Intent intent = new Intent(this, ScanCodeResultActivity.class);
			intent.putExtra("result", result);
			startActivity(intent);
			finish();
			return;
		}
		if (resultShown) {
			return;
		}
		scanResult = result;
		resultShown = true;
		final ScanCallbackAdapter callback = new ScanCallbackAdapter(this);
		QrScanSuccessDialog dialog = new QrScanSuccessDialog(this, result, callback);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				callback.onDismiss();
			}
		});
		dialog.show();
	}

	// 提交激活码激活
	void activate(String activecode) {
		ApiUrls handler = new SignedRequest(this, getResources().getString(R.string.common_loading), false);
		RequestParams params = new RequestParams();
		params.put("imei", SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		params.put("jobnumber", "");
		params.put("activecode", activecode);
		params.put("code_imei", Md5Util.md5("YOUR_ACTIVATION_SALT" + SystemUtils.getInstance().getDeviceId(this) + activecode));
		handler.requestPost("http://www.appserver.example/AppService/app/appactive.action",
				params, new LoginCallback(this, activecode));
	}

	// 获取激活码对应的自定义信息
	void requestKeyInfo(String activecode) {
		ApiUrls handler = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("supCode", activecode.substring(5, 11));
		handler.requestPost("http://www.appserver.example/AppService/ekeyIndex/keyInfo.action",
				params, new CustomInfoCallback(this));
	}

	void showNetworkError() {
		new ErrorDialog(this, this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				new ScanDialogCallback(this)).show();
	}

	private void initBeep() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		try {
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.scan_beep);
			MediaPlayer player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(new BeepCompletionListener(this));
			player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			player.prepare();
			beepPlayer = player;
		} catch (Exception e) {
			beepPlayer = null; // 没有提示音也能扫描
		}
	}

	/** 扫描一会儿后提示可以打开闪光灯 */
	static class LightManager {
		private final View hintView;

		LightManager(View hintView) {
			this.hintView = hintView;
		}

		void show() {
			hintView.setVisibility(View.VISIBLE);
		}
	}
}
