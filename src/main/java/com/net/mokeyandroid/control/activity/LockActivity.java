/*
 * Locks the screen straight away when LockReceiver is an active device admin. Otherwise it asks
 * the user to activate that admin and locks only if the request returns RESULT_OK. Every path ends
 * by finishing the activity, so it never stays on screen.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.broadcast.LockReceiver;

/**
 * 锁屏界面
 */
public class LockActivity extends Activity {

	private DevicePolicyManager devicePolicyManager;

	private ComponentName adminComponent;

	/**
	 * Lets onActivityResult tell the admin-activation result apart from any other result.
	 */
	private final int adminRequestCode = 9999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, LockReceiver.class);
		// Checked on every launch, so the activation prompt appears only until the user grants
		// admin rights once.
		boolean active = devicePolicyManager.isAdminActive(adminComponent);
		if (active) {
			try {
				// 锁屏
				devicePolicyManager.lockNow();
			} catch (Exception e) {
			}
			// Runs whether or not lockNow threw, because the exception is caught and ignored.
			finish();
		} else {
			requestAdmin();
		}

	}

	private void requestAdmin() {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
				getResources().getString(R.string.keyfirst_lock_activation_info));
		startActivityForResult(intent, adminRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled prompt, or a result for another request code, finishes without locking.
		if (requestCode == adminRequestCode && resultCode == RESULT_OK) {
			devicePolicyManager.lockNow();
			finish();
		} else {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
