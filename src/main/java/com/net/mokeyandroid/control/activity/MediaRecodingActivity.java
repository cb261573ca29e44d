/*
 * Starts an audio recording when the application holds no media recorder, sets the call-ringing
 * flag, and makes sure the floating window service is running. It then fills the service's large
 * view with the recording text and closes itself. The key extra, which stays 0 when the intent has
 * no extras, is passed to AudioRecorder. If a recorder already exists or starting throws, it shows
 * an error dialog instead and stays open.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.AudioRecorder;
import com.net.mokeyandroid.control.util.FloatWindowHelper;

/**
 * 此Activity用于 显示录音context
 * 
 * @ClassName: MediaRecodingActivity
 */
public class MediaRecodingActivity extends Activity {


	int recordKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(getIntent().getExtras() != null){
			recordKey = getIntent().getExtras().getInt("key");
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A non-null recorder means a recording is already under way, so a second one is refused
		// with the error dialog.
		if (PelreRexApplication.getInstance().getMediaRecorder() == null) {
			try {
				AudioRecorder.getInstance().startRecording(this,recordKey);
				PelreRexApplication.getInstance().setCallRinging(true);
				boolean floatWindowServiceRunning = new FloatWindowHelper()
						.isFloatServiceRunning(this);
				// The service is started only when it is not already running; the big view
				// receives the same data on both branches.
				if (!floatWindowServiceRunning) {

					startService(new Intent(this, FloatWindowService.class));
					
					PelreRexApplication
							.getInstance()
							.getFloatWindowBigView()
							.setData(
									getResources().getString(
											R.string.keyfirst_recording),
									getResources()
											.getString(
													R.string.keyfirst_common_mediaRecoding_tick),
									getResources().getString(
											R.string.common_stop), "record",
									R.drawable.recording, "recording");
				} else {

					PelreRexApplication
							.getInstance()
							.getFloatWindowBigView()
							.setData(
									getResources().getString(
											R.string.keyfirst_recording),
									getResources()
											.getString(
													R.string.keyfirst_common_mediaRecoding_tick),
									getResources().getString(
											R.string.common_stop), "record",
									R.drawable.recording, "recording");
				}
				finish();
			} catch (Exception e) {
				showErrorDialog(this);
			}
		} else {
			showErrorDialog(this);
		}

	}

	/**
	 * 弹出提示界面框
	 * 
	 * @Title: showErrorDialog
	 * @param context
	 * @return void
	 */
	public void showErrorDialog(Context context) {
		// The only action button is OK, and the listener is built from this activity rather than
		// from the context argument.
		QrDialog dialog = new QrDialog(
				context,
				context.getResources().getString(R.string.common_no_imei_title),
				context.getResources().getString(
						R.string.common_mediarecoder_error_content), null,
				context.getResources().getString(R.string.common_ok),
				new MediaRecodingFinishListener(this));
		dialog.show();
	}



}
