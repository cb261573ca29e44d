package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.net.mokeyandroid.control.util.AudioRecorder;

import pelrerex.common.SystemUtils;

/**
 * 自定义广播接收
 */
public class NotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SystemUtils.getInstance().vibrate(context, 100L);
		AudioRecorder.getInstance().stopRecording(context);
	}
}
