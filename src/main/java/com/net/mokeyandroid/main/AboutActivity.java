package com.net.mokeyandroid.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

/**
 * 关于：应用名、当前版本和介绍。
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_about);
		((TextView) findViewById(R.id.tv_about_version)).setText(getResources().getString(
				R.string.main_setting_currentversion) + SystemUtils.getInstance().getVersionName(this));
		findViewById(R.id.tv_about_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
