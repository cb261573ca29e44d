package com.net.mokeyandroid.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow;

/**
 * 异常处理：悬浮窗、自启动、后台白名单三行，各打开对应的设置引导（soure 1/2/3）；本机不需要的行隐藏。
 */
public class Problem_Help extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_problem_help);
		if (MainAutoSetFlowWindow.detectRomType(this) == 0) findViewById(R.id.problem_help_float).setVisibility(View.GONE);
		if (InitSettingActivity.readSelfStartingState(getApplicationContext()) == -1) findViewById(R.id.problem_help_selfstart).setVisibility(View.GONE);
		if (InitSettingActivity.readWhitelistState(getApplicationContext()) == -1) findViewById(R.id.problem_help_whitelist).setVisibility(View.GONE);
		findViewById(R.id.problem_help_float).setOnClickListener(this);
		findViewById(R.id.problem_help_selfstart).setOnClickListener(this);
		findViewById(R.id.problem_help_whitelist).setOnClickListener(this);
		findViewById(R.id.tv_problem_help_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.problem_help_float:
			startActivity(new Intent(this, FlowWindowSettingActivity.class)
					.putExtra("system_version", MainAutoSetFlowWindow.floatWindowType).putExtra("soure", 1));
			break;
		case R.id.problem_help_selfstart:
			startActivity(new Intent(this, FlowWindowSettingActivity.class)
					.putExtra("system_version", InitSettingActivity.readSelfStartingState(this)).putExtra("soure", 2));
			break;
		case R.id.problem_help_whitelist:
			startActivity(new Intent(this, FlowWindowSettingActivity.class)
					.putExtra("system_version", InitSettingActivity.readWhitelistState(this)).putExtra("soure", 3));
			break;
		default:
			finish();
			break;
		}
	}
}
