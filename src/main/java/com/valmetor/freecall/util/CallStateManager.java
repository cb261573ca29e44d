package com.valmetor.freecall.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 等待回拨时的提示音
 */
public class CallStateManager {

	private static CallStateManager instance;
	private MediaPlayer player;

	public static synchronized CallStateManager getInstance(Context context) {
		if (instance == null) {
			instance = new CallStateManager();
		}
		return instance;
	}

	/** 准备播放 raw 资源（循环），start() 开始 **/
	public CallStateManager play(Context context, int rawId) {
		stop();
		player = MediaPlayer.create(context, rawId);
		if (player != null) {
			player.setLooping(true);
		}
		return this;
	}

	public void start() {
		if (player != null) {
			player.start();
		}
	}

	public boolean isPlaying() {
		return player != null;
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
