/*
 * Plays short key-press tones for a dial pad, following the system setting for dialing tones and
 * the current ringer mode. The constructor reads that setting once and, when it is on, builds a
 * ToneGenerator at volume 40 on the DTMF stream. playTone then checks the flag and the ringer mode
 * before starting a tone under the shared lock.
 */
package com.valmetor.freecall.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.provider.Settings;

/**
 * 加入拨号按钮的声音
 */
public class DtmfTonePlayer {

	private static final int toneDurationMs = 120;
	private ToneGenerator toneGenerator;
	private Object lock = new Object();
	/**
	 * Static, so each new instance's reading of the setting applies to every instance.
	 */
	private static boolean dtmfToneEnabled;
	private Activity activity;

	public DtmfTonePlayer(Activity activity) {

		this.activity = activity;
		try {
			// An unset setting counts as enabled, since the default passed here is 1.
			dtmfToneEnabled = Settings.System.getInt(activity.getContentResolver(),
					Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
			synchronized (lock) {
				if (dtmfToneEnabled && toneGenerator == null) {
					toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 40);
					activity.setVolumeControlStream(AudioManager.STREAM_DTMF);
				}
			}
		} catch (Exception ex) {
			dtmfToneEnabled = false;
			toneGenerator = null;
		}
	}

	/**
	 * 播放按键音
	 * 
	 * @param tone
	 */
	public void playTone(int tone) {
		if (!dtmfToneEnabled) {
			return;
		}
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
			return;
		}
		synchronized (lock) {
			if (toneGenerator != null) {
				toneGenerator.startTone(tone, toneDurationMs);
			}
		}

	}
}
