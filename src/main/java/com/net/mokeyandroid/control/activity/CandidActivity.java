package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;

/**
 * 抓拍工具的说明页（工具序号 5）。取消通知调用方 onLoadStart，确定通知 onLoadEnd，与模拟来电编辑页相同；
 * appFlag 1/2/3 依次为 StartAppActivity、StartSwitchActivity、CommonlUseActivity。
 */
public class CandidActivity extends Activity implements View.OnClickListener {

	int keyIndex, appFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_candid_layout);
		if (getIntent().getExtras() != null) {
			keyIndex = getIntent().getExtras().getInt("key");
			appFlag = getIntent().getExtras().getInt("appFlag");
		}
		((TextView) findViewById(R.id.common_tv_text)).setText(getResources().getString(R.string.control_candid_title));
		((LinearLayout) findViewById(R.id.common_lv_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.common_lv_icon)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean confirm = v.getId() == R.id.common_lv_icon;
		if (appFlag == 3) {
			if (confirm) CommonlUseActivity.getInstance().onLoadEnd(); else CommonlUseActivity.getInstance().onLoadStart();
		} else if (appFlag == 2) {
			if (confirm) StartSwitchActivity.getInstance().onLoadEnd(); else StartSwitchActivity.getInstance().onLoadStart();
		} else if (appFlag == 1) {
			if (confirm) StartAppActivity.getInstance().onLoadEnd(); else StartAppActivity.getInstance().onLoadStart();
		}
		finish();
	}
}
