package com.valmetor.games.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

/**
 * 关于游戏中心：显示版本号。
 */
public class GamesAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_about_activity);
		((TextView) findViewById(R.id.games_about_version)).setText(
				getString(R.string.games_about_version) + SystemUtils.getInstance().getVersionName(this));
	}
}
