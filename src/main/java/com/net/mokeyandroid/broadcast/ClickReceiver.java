package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.CameraRecorderActivity;

public class ClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PelreRexApplication.getInstance().setSensorActive(false);
		CameraRecorderActivity.getInstance().recorder.stopRecording();
	}

}
