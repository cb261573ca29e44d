package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's receiver base: the app's subclass, registered in the manifest, gets
 * each pushed message from MiPushClient's broadcast in onReceivePassThroughMessage.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	static final String KEY_MESSAGE = "key_message";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (RECEIVE_MESSAGE.equals(intent.getAction())) {
			onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE));
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}
}
