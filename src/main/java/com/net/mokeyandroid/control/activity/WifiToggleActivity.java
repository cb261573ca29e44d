/*
 * Activity that flips the Wi-Fi state when it starts. initWifiState creates the DeviceToggles
 * helper and shows a toast: the off text and icon when Wi-Fi is on, the on text and icon
 * otherwise. toggleWifi then requests the opposite of the current state and runs
 * WifiToggleRunnable on a new thread.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.DeviceToggles;

/**
 * wifi开关切换Activity
 */
public class WifiToggleActivity extends Activity {
	private TextView statusView;
	private DeviceToggles wifiHelper;
	/**
	 * Set to 0 when Wi-Fi was on at launch and 1 when it was off.
	 */
	private int wifiState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.wifi_toggle_layout);
		// initWifiState must run first because it creates wifiHelper, which toggleWifi uses.
		initWifiState();
		toggleWifi();
	}

	private void toggleWifi() {
		wifiHelper.setWifiEnabled3(!wifiHelper.isWifiEnabled(this));
		Thread t = new Thread(new WifiToggleRunnable(this));
		t.start();
	}

	private void initWifiState() {
		wifiHelper = new DeviceToggles(this);
		if (wifiHelper.isWifiEnabled(this)) {
			String wifioff = getResources().getString(R.string.keyfirst_wifioff);
			wifiState = 0;
			ToastUtil.makeText(this, wifioff, getResources().getDrawable(R.drawable.key_first_wifi_close), 2000).show();
		} else {
			String wifion = getResources().getString(R.string.keyfirst_wifion);
			wifiState = 1;
			ToastUtil.makeText(this, wifion, getResources().getDrawable(R.drawable.key_first_wifi_open), 2000).show();
		}
	}
}
