package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.view.GlowPadView;

import java.util.Timer;

/**
 * 模拟来电：显示按键在模拟来电设置中保存的姓名和号码，响铃；接听后停铃，挂断或超时后关闭
 */
public class AnalogCallInActivity extends Activity implements View.OnClickListener {
	/** 无人接听时自动结束的时间 */
	private static final long RING_TIMEOUT = 30000;
	private static final String[] KEY_PREFIX = { "firstkey", "secondkey", "thirdkey", "fourthkey" };
	AnalogCallInHandler handler = new AnalogCallInHandler(this);
	MediaPlayer ringPlayer;
	Timer timeoutTimer;
	private Timer waveTimer;
	GlowPadView glowPadView;
	private TextView statusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.control_analog_call_in_layout);
		int key = getIntent().getIntExtra("key", 1);
		String prefix = KEY_PREFIX[(key >= 1 && key <= 4) ? key - 1 : 0];
		((TextView) findViewById(R.id.tv_control_call_in_name)).setText(
				PreferenceHelper.getInstance().getString(prefix + "_click_call_name", ""));
		((TextView) findViewById(R.id.tv_control_call_in_number)).setText(
				PreferenceHelper.getInstance().getString(prefix + "_click_call_number", ""));
		statusView = (TextView) findViewById(R.id.tv_control_call_in_status);
		glowPadView = (GlowPadView) findViewById(R.id.gp_control_call_in_answer);
		glowPadView.setOnClickListener(this);
		findViewById(R.id.btn_control_call_in_hangup).setOnClickListener(this);

		startRinging();
		waveTimer = new Timer();
		waveTimer.schedule(new WaveAnimationTask(this), 0, 1500);
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new CallTimeoutTask(this), RING_TIMEOUT);
	}

	private void startRinging() {
		try {
			ringPlayer = new MediaPlayer();
			ringPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			ringPlayer.setLooping(true);
			ringPlayer.prepare();
			ringPlayer.start();
		} catch (Exception e) {
			// 没有可用铃声时静默来电
			e.printStackTrace();
		}
	}

	/**
	 * 停止波纹动画
	 */
	void stopTimers() {
		if (waveTimer != null) {
			waveTimer.cancel();
			waveTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gp_control_call_in_answer:
			// 接听：停止响铃和超时，只留挂断
			stopTimers();
			timeoutTimer.cancel();
			if (ringPlayer != null) {
				ringPlayer.stop();
				ringPlayer.release();
				ringPlayer = null;
			}
			glowPadView.setVisibility(View.GONE);
			statusView.setText(R.string.keyfirst_call_talking);
			break;
		case R.id.btn_control_call_in_hangup:
			handler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		stopTimers();
		timeoutTimer.cancel();
		if (ringPlayer != null) {
			ringPlayer.release();
			ringPlayer = null;
		}
		super.onDestroy();
	}
}
