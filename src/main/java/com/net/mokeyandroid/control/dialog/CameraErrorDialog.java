/*
 * Shows a fixed camera or recorder error message with a single dismiss button, and leaves only
 * through that button or the back key. onCreate turns flow on in the application singleton.
 * onStop, which runs once the dialog is dismissed, checks the host object's runtime type and calls
 * that screen's recovery method. It wraps this call in screen-on true and false on the same
 * singleton.
 */
package com.net.mokeyandroid.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.CameraActivity;
import com.net.mokeyandroid.control.activity.CameraRecorderActivity;
import com.net.mokeyandroid.control.activity.CustomToolboxActivity;
import com.net.mokeyandroid.control.activity.FlashlightToggleActivity;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;

public class CameraErrorDialog extends Dialog implements OnClickListener{
	private TextView contentView;
	private Context context;
	/**
	 * Typed as Object so any caller can pass itself; only five host types are handled, checked in
	 * order in onStop.
	 */
	private Object host;
	public CameraErrorDialog(Context context,Object host) {
		super(context,R.style.customerDialog);
		this.context=context;
		this.host=host;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cameradialog_layout);
		// Blocks outside taps and the default back handling; onKeyDown handles the back key
		// itself.
		setCancelable(false);
		PelreRexApplication.getInstance().setFlowEnabled(true);
		
		findViewById(R.id.tv_control_camera_cancel).setOnClickListener(this);
		contentView=(TextView) findViewById(R.id.tv_control_camera_content);
		contentView.setText(R.string.common_camerarecorder_error_content);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_control_camera_cancel:
			this.dismiss();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// cancel() still closes the dialog even though it is marked not cancelable, and that leads
		// into onStop.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			cancel();
		}
		// Returning true for every key consumes it, so no other key reaches the default Dialog
		// handling.
		return true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Screen-on is set true before the host's recovery call and false after, so that call runs
		// while it is true.
		PelreRexApplication.getInstance().setScreenOn(true);
		// let the hosting screen recover after the camera error
		if(host instanceof FlashlightToggleActivity){
			((FlashlightToggleActivity)host).restartIfNeeded();
		}else if(host instanceof PelrerexCodeScanActivity){
			((PelrerexCodeScanActivity) host).closeScanner();
		}else if(host instanceof CustomToolboxActivity){
			((CustomToolboxActivity)host).exitToolbox();
		}else if(host instanceof CameraActivity){
			((CameraActivity)host).finishCapture();
		}else if(host instanceof CameraRecorderActivity){
			((CameraRecorderActivity)host).finishRecording();
		}else{
			cancel();
		}
		PelreRexApplication.getInstance().setScreenOn(false);
	}
	
}
