package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * 声音状态广播接收器
 */
public class VoiceStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (PelreRexApplication.getInstance().toolboxAdapter == null
				|| PelreRexApplication.getInstance().isFlowWindowShown()) // 未更新狐悬球视图
			return;

		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int voiceState = audioManager.getRingerMode();
		if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) { // 声音状态发送变化广播
			if (voiceState == AudioManager.RINGER_MODE_SILENT) // 静音
				PelreRexApplication.getInstance().updateToolboxItem(5,	R.drawable.toolbox_sound_close,	context.getResources().getColor(R.color.c4));
			else if (voiceState == AudioManager.RINGER_MODE_VIBRATE) // 震动
				PelreRexApplication.getInstance().updateToolboxItem(5, R.drawable.toolbox_sound_none, context.getResources().getColor(R.color.c4));
			else if (voiceState == AudioManager.RINGER_MODE_NORMAL) // 正常
				PelreRexApplication.getInstance().updateToolboxItem(5,	R.drawable.toolbox_sound_open, context.getResources().getColor(R.color.c3));
		}
	}
}
