package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.net.mokeyandroid.control.util.AudioRecorder;

public class MediaReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AudioRecorder.getInstance().playRecording(context);
	}
}
