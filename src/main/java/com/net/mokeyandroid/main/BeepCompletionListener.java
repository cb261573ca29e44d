/*
 * Listens for the scan beep's MediaPlayer finishing, so the same player can be replayed for every
 * later scan.
 */
package com.net.mokeyandroid.main;

import android.media.MediaPlayer;

/**
 * When the beep has finished playing, rewind to queue up another one.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final PelrerexCodeScanActivity activity;
    
    BeepCompletionListener(final PelrerexCodeScanActivity activity) {
        this.activity = activity;
    }
    
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
