/*
 * Shows which of three functions (launch app, quick switch, common use) is chosen for the key
 * number passed in the "key" extra. onResume reads that key's stored choice and marks one icon
 * selected. Tapping a row opens the matching chooser with the key, a function code of 0, 1 or 2,
 * and the title. A static instance lets other screens close this one through finishInstance.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.CommonlUseActivity;
import com.net.mokeyandroid.control.activity.StartAppActivity;
import com.net.mokeyandroid.control.activity.StartSwitchActivity;

/* 设置按键功能的启动应用，快捷开关，和常用三个按钮
*  还有需要关闭的按钮
* */
public class SettingSelectActivity extends Activity implements View.OnClickListener {
	private RelativeLayout launchLayout,switchLayout,oftenUseLayout;
    TextView startAppTipView,startSwitchTipView,commonUseTipView;
	private String title;

    /**
     * Points to the most recently created screen. finishInstance calls finish on it, so one must
     * have been created before that call.
     */
    public static SettingSelectActivity instance = null; // 单例模式
	/**
	 * Stays 0 when the intent has no extras, and 0 matches no case in updateSwitchState, so the
	 * icons keep their layout backgrounds.
	 */
	private int key;
	private ImageView startIcon,switchIcon,commonUseIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_setting_select);
		initViews();

		instance = this;
	}


	/**
	 * Routes the switch and common-use rows to onClick; the launch row is wired separately in
	 * initViews.
	 */
	private void bindClickListeners() {
		switchLayout.setOnClickListener(this);
		oftenUseLayout.setOnClickListener(this);
	}
	
	private void initViews() {
		// getInt returns 0 when the bundle has no "key" entry.
		if (getIntent().getExtras() != null)
			key = getIntent().getExtras().getInt("key");
		startIcon = (ImageView) findViewById(R.id.id_setting_select_start);
		switchIcon = (ImageView) findViewById(R.id.id_setting_select_switch);
		commonUseIcon = (ImageView) findViewById(R.id.id_setting_select_commonuse);
		
		launchLayout = (RelativeLayout) findViewById(R.id.rl_setting_select_lauch);
		switchLayout = (RelativeLayout) findViewById(R.id.rl_setting_select_switch);
		oftenUseLayout = (RelativeLayout) findViewById(R.id.rl_setting_select_oftenuse);
		// Only the launch row gets its listener here; the layout's android:onClick wires the switch
		// and often-use rows (nothing calls bindClickListeners).
		launchLayout.setOnClickListener(this);
		startAppTipView = (TextView) findViewById(R.id.tv_isuse_startapp);
        startSwitchTipView = (TextView) findViewById(R.id.tv_isuse_startswitch);
        commonUseTipView = (TextView) findViewById(R.id.tv_isuse_commonuse);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes a choice saved in a chooser screen show up once the
		// user comes back here.
		updateSwitchState();
	}

    /**
     * 关闭该窗口
     */
    public static void finishInstance() {
        instance.finish();
    }

	
	/**
	 * Each key reads its own preference and marks exactly one icon, or none for key 2 with -1.
	 * Keys 1 and 2 use codes 0–2, while key 3 uses 6–8; for key 3, a stored 7 selects the switch
	 * icon. With nothing stored (-1), keys 1 and 3 show launch app as selected. Any unlisted value
	 * leaves the icons as they were.
	 */
	private void updateSwitchState() {
		switch (key) {
		case 1:
			switch (PreferenceHelper.getInstance().getInt("firstKeyClickSelect", -1)) {
			case -1: // 启动应用
                startIcon.setBackgroundResource(R.drawable.switch_selected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);

				break;
			case 0: // 启动应用
                startIcon.setBackgroundResource(R.drawable.switch_selected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);

				break;
			case 1: // 开关
                startIcon.setBackgroundResource(R.drawable.switch_unselected);
                switchIcon.setBackgroundResource(R.drawable.switch_selected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);
				break;
			case 2: // 常用
				startIcon.setBackgroundResource(R.drawable.switch_unselected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_selected);
				break;
			}
			break;
		case 2:
			switch (PreferenceHelper.getInstance().getInt("secondKeyClickSelect", -1)) {
			case -1: // 停止
                startIcon.setBackgroundResource(R.drawable.switch_unselected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);

                break;
			case 0: // 启动应用
                startIcon.setBackgroundResource(R.drawable.switch_selected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);
                break;
			case 1: // 开关
                startIcon.setBackgroundResource(R.drawable.switch_unselected);
                switchIcon.setBackgroundResource(R.drawable.switch_selected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);
				break;
			case 2: // 常用
                startIcon.setBackgroundResource(R.drawable.switch_unselected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_selected);
				break;
			}
			break;
		case 3:
			switch (PreferenceHelper.getInstance().getInt("thirdKeyClickSelect", -1)) {
			case -1: // 启动应用
                startIcon.setBackgroundResource(R.drawable.switch_selected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);
				break;
			case 6: // 启动应用
                startIcon.setBackgroundResource(R.drawable.switch_selected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);
				break;
			case 7: // 开关
                startIcon.setBackgroundResource(R.drawable.switch_unselected);
                switchIcon.setBackgroundResource(R.drawable.switch_selected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_unselected);
				break;
			case 8: // 常用
                startIcon.setBackgroundResource(R.drawable.switch_unselected);
                switchIcon.setBackgroundResource(R.drawable.switch_unselected);
                commonUseIcon.setBackgroundResource(R.drawable.switch_selected);
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every chooser receives the same key, and its function code is 0 for launch, 1 for switch
		// and 2 for common use.
		switch (v.getId()) {

		case R.id.iv_close:
			finish();
			break;

		case R.id.rl_setting_select_lauch:
			Intent intent1 = new Intent(this, StartAppActivity.class);
			intent1.putExtra("key", key);
			intent1.putExtra("function", 0);
			intent1.putExtra("title", title);
			startActivity(intent1);
			break;

		case R.id.rl_setting_select_switch:
			Intent intent = new Intent(this, StartSwitchActivity.class);
			intent.putExtra("key", key);
			intent.putExtra("function", 1);
			intent.putExtra("title", title);
			startActivity(intent);
			break;
		case R.id.rl_setting_select_oftenuse:
			Intent intent3 = new Intent(this, CommonlUseActivity.class);
			intent3.putExtra("key", key);
			intent3.putExtra("function", 2);
			intent3.putExtra("title", title);
			startActivity(intent3);
			break;
		}
	}
	
	/**
	 * 显示帮助窗口
	 */
	private void showGuideHelp() {
		// The guide opens only while the stored value still equals its default, 10 for key 1 and
		// 20 for key 2, which includes the case where nothing is stored. Any other key skips the
		// guide, and the screen finishes in every case.
		switch (key) {
		case 1:
			if (PreferenceHelper.getInstance().getInt("guideHelp1", 10) == 10) {
				Intent intent = new Intent(this, GuideHelpActivity.class);
				intent.putExtra("key", key);
				startActivity(intent);
			} 
			break;
		case 2:
			if (PreferenceHelper.getInstance().getInt("guideHelp2", 20) == 20) {
				Intent intent = new Intent(this, GuideHelpActivity.class);
				intent.putExtra("key", key);
				startActivity(intent);
			}
			break;
		}
		finish();
	}
}
