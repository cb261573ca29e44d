package com.valmetor.games.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;

/**
 * 游戏设置：安装完成后是否删除安装包（配置 "deleteApk"，各下载列表安装后读取）。
 */
public class GamesSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_setting_activity);
		CheckBox deleteApk = (CheckBox) findViewById(R.id.games_setting_delete_apk);
		deleteApk.setChecked(PreferenceHelper.getInstance().getBoolean("deleteApk", false));
		deleteApk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceHelper.getInstance().putBoolean("deleteApk", isChecked);
			}
		});
	}
}
