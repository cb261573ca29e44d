package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

/**
 * Stand-in for the Xiaomi push client. registerPush keeps the app's registration and tells the push
 * service; f = subscribe(topic) and g = unsubscribe(topic), under the letters the app calls, keep the
 * topics. The push service is the backend stand-in in the same process: what it pushes reaches the
 * app's receiver (its PushMessageReceiver in the manifest) by broadcast on the main looper, as the SDK
 * hands it on, one message at a time (PACE ms apart); a topic's message only while the topic is
 * subscribed. The hand-over with the service is kept in the JVM's system properties, in JDK types, so
 * each test sandbox reaches its own app.
 */
public class MiPushClient {

	/** The service's Runnable, run when an app registers. */
	static final String SERVICE = "mipush.standin.service";
	/** The client's BiConsumer(topic or null, content), which the service pushes to. */
	static final String CLIENT = "mipush.standin.client";

	static Context app;
	static String regId;
	static final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());
	static final long PACE = 100;
	private static long lastAt = -PACE;

	public static void registerPush(Context context, String id, String key) {
		app = context.getApplicationContext();
		regId = UUID.randomUUID().toString();
		topics.clear();
		lastAt = -PACE;
		final Handler main = new Handler(Looper.getMainLooper());
		System.getProperties().put(CLIENT, new BiConsumer<String, String>() {
			@Override
			public void accept(final String topic, final String content) {
				main.postAtTime(new Runnable() {
					@Override
					public void run() {
						deliver(topic, content);
					}
				}, nextArrival());
			}
		});
		Logger.log("register " + regId);
		Object service = System.getProperties().get(SERVICE);
		if (service instanceof Runnable) {
			((Runnable) service).run();
		}
	}

	public static void f(Context context, String topic, String category) {
		topics.add(topic);
		Logger.log("subscribe " + topic);
	}

	public static void g(Context context, String topic, String category) {
		topics.remove(topic);
		Logger.log("unsubscribe " + topic);
	}

	// 消息一条一条到达：相邻两条相隔至少 PACE 毫秒
	private static synchronized long nextArrival() {
		lastAt = Math.max(SystemClock.uptimeMillis(), lastAt + PACE);
		return lastAt;
	}

	private static void deliver(String topic, String content) {
		if (app == null || (topic != null && !topics.contains(topic))) {
			return;
		}
		Intent intent = new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(app.getPackageName());
		intent.putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(topic, content));
		app.sendBroadcast(intent, app.getPackageName() + ".permission.MIPUSH_RECEIVE");
	}
}
