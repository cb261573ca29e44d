package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Has no layout or behaviour of its own beyond the superclass onCreate.
 */
public class SoundRecordingActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
