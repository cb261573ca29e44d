package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push client, under the letters the app calls: f = subscribe(topic),
 * g = unsubscribe(topic). No push service here: both do nothing.
 */
public class MiPushClient {

	public static void f(Context context, String topic, String category) {
	}

	public static void g(Context context, String topic, String category) {
	}
}
