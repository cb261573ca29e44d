/*
 * Stand-in for the app's push server, part of the backend stand-in (see BackendServer). It hands its
 * pushes to the MiPush stand-in in the same process (com.xiaomi.mipush.sdk.MiPushClient): a danmu
 * posted to h5Barrage.action goes to the game's topic "ICJ" + gid, and the games messages of
 * data/push/messages.json (type, gid, title, content; time when sent) go to the app once it has
 * registered. The hand-over lives in the JVM's system properties, in JDK types, so every test
 * sandbox's class loader reaches the app of its own sandbox.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.function.BiConsumer;

final class BackendPush {
	/** Run by MiPushClient.registerPush. */
	private static final String SERVICE = "mipush.standin.service";
	/** The registered app's MiPushClient: accept(topic or null, content). */
	private static final String CLIENT = "mipush.standin.client";

	private BackendPush() {
	}

	static void install(BackendHandler handler) {
		System.getProperties().put(SERVICE, (Runnable) () -> registered(handler));
	}

	// 应用注册后：推送数据文件里的游戏消息，time 为发出时间
	private static void registered(BackendHandler handler) {
		try {
			for (Object o : handler.data("push", "messages").getJSONArray("list")) {
				JSONObject message = (JSONObject) o;
				message.put("time", String.valueOf(System.currentTimeMillis()));
				push(null, message.toJSONString());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A message to the subscribers of a topic, or to the app when topic is null. */
	@SuppressWarnings("unchecked")
	static void push(String topic, String content) {
		Object client = System.getProperties().get(CLIENT);
		if (client instanceof BiConsumer) {
			((BiConsumer<String, String>) client).accept(topic, content);
		}
	}
}
