/*
 * Runs the call settings screen with three controls. The key tone switch reads and writes the
 * system SOUND_EFFECTS_ENABLED value directly. The suspension vibration flag is stored through
 * PreferenceHelper under suspension_vibration, default true. The vibration strength is an int
 * under vibrator_type, from 1 (none) to 4 (strong), default 2. Strength is picked in
 * VibrationDialog, whose Callback here saves the level, relabels the row and plays a sample pulse.
 */
package com.valmetor.freecall.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.valmetor.freecall.dialog.VibrationDialog;
import com.valmetor.freecall.util.Callback;
import com.net.mokeyandroid.R;

public class CallSetting extends BaseActivity implements OnClickListener {
	LinearLayout backLayout, iconLayout;
	TextView titleView;
	ImageView keyToneView, suspendedVibrationView;
	RelativeLayout keyVibrationLayout;
	Vibrator vibrator;
	/**
	 * Holds the level codes 1 to 4 that updateVibrationText maps to labels; any other value leaves
	 * the label as the layout set it.
	 */
	int vibratorType;
	boolean suspensionVibration;
	TextView vibrationView;
	VibrationDialog vibrationDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_call);
		initViews();
	}

	private void initViews() {
		keyToneView = (ImageView) findViewById(R.id.key_tone);
		keyToneView.setOnClickListener(this);

		keyVibrationLayout = (RelativeLayout) findViewById(R.id.key_vibration);
		keyVibrationLayout.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.back_btn);
		iconLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
		iconLayout.setVisibility(View.GONE);
		suspendedVibrationView = (ImageView) findViewById(R.id.suspended_vibration);
		suspendedVibrationView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(R.string.setting_call);
		// Only 0 and 1 change the icon; any other stored value keeps the layout's default
		// background.
		if (Settings.System.getInt(getContentResolver(),
				Settings.System.SOUND_EFFECTS_ENABLED, 0) == 0) {
			keyToneView.setBackgroundResource(R.drawable.ic_off);
		} else if (Settings.System.getInt(getContentResolver(),
				Settings.System.SOUND_EFFECTS_ENABLED, 0) == 1) {
			keyToneView.setBackgroundResource(R.drawable.ic_on);
		}
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// A missing key counts as true, so vibration is on until the user turns it off.
		suspensionVibration = PreferenceHelper.getInstance().getBoolean(
				"suspension_vibration", true);
		if (suspensionVibration) {
			suspendedVibrationView.setBackgroundResource(R.drawable.ic_on);
		} else {
			suspendedVibrationView.setBackgroundResource(R.drawable.ic_off);
		}
		vibrationView = (TextView) findViewById(R.id.vibration);
		vibratorType = PreferenceHelper.getInstance().getInt(
				"vibrator_type", 2);
		updateVibrationText();

	}

	private void updateVibrationText() {
		switch (vibratorType) {
		case 1:
			vibrationView.setText(R.string.none);
			break;
		case 2:
			vibrationView.setText(R.string.weak);
			break;
		case 3:
			vibrationView.setText(R.string.medium);
			break;
		case 4:
			vibrationView.setText(R.string.strong);
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.key_tone:
			// The system value is read on every click rather than cached, so the toggle follows
			// changes made outside this screen; 0 flips to 1 and 1 flips to 0.
			if (Settings.System.getInt(getContentResolver(),
					Settings.System.SOUND_EFFECTS_ENABLED, 0) == 0) {
				keyToneView.setBackgroundResource(R.drawable.ic_on);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SOUND_EFFECTS_ENABLED, 1);
			} else if (Settings.System.getInt(getContentResolver(),
					Settings.System.SOUND_EFFECTS_ENABLED, 0) == 1) {
				keyToneView.setBackgroundResource(R.drawable.ic_off);
				Settings.System.putInt(getContentResolver(),
						Settings.System.SOUND_EFFECTS_ENABLED, 0);
			}
			break;
		case R.id.key_vibration:
			// The dialog gets the current level so it can mark it, and it reports the choice
			// through VibrationSelectListener.
			vibrationDialog = new VibrationDialog(this, vibratorType,
					new VibrationSelectListener());
			break;
		case R.id.suspended_vibration:
			if (suspensionVibration) {
				suspensionVibration = false;
				PreferenceHelper.getInstance().putBoolean(
						"suspension_vibration",
						suspensionVibration);
				suspendedVibrationView.setBackgroundResource(R.drawable.ic_off);
			} else {
				suspensionVibration = true;
				PreferenceHelper.getInstance().putBoolean(
						"suspension_vibration",
						suspensionVibration);
				// Turning the option on gives a 100 ms pulse as feedback; turning it off gives
				// none.
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(100);
				suspendedVibrationView.setBackgroundResource(R.drawable.ic_on);
			}
			break;
		}
	}

	/**
	 * Each choice saves its code and plays a pulse whose length grows with strength: weak 100 ms,
	 * medium 200 ms, strong 300 ms. "None" cancels any running vibration instead.
	 */
	private class VibrationSelectListener implements Callback {

		@Override
		public void onNoneSelected() {
			vibratorType = 1;
			vibrator.cancel();
			vibrationView.setText(R.string.none);
			PreferenceHelper.getInstance().putInt(
					"vibrator_type", vibratorType);
		}

		@Override
		public void onWeakSelected() {
			vibratorType = 2;
			vibrator.vibrate(100);
			vibrationView.setText(R.string.weak);
			PreferenceHelper.getInstance().putInt(
					"vibrator_type", vibratorType);
		}

		@Override
		public void onMediumSelected() {
			vibratorType = 3;
			vibrator.vibrate(200);
			vibrationView.setText(R.string.medium);
			PreferenceHelper.getInstance().putInt(
					"vibrator_type", vibratorType);
		}

		@Override
		public void onStrongSelected() {
			vibratorType = 4;
			vibrator.vibrate(300);
			vibrationView.setText(R.string.strong);
			PreferenceHelper.getInstance().putInt(
					"vibrator_type", vibratorType);
		}

	}
}
