package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for the push SDK's message: its topic (null when sent to the app itself) and content. */
public class MiPushMessage implements Serializable {

	private final String topic;
	private final String content;

	MiPushMessage(String topic, String content) {
		this.topic = topic;
		this.content = content;
	}

	public String getTopic() {
		return topic;
	}

	public String getContent() {
		return content;
	}
}
