/*
 * Plain Activity base for the game screens; onCreate only passes on to the platform.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
