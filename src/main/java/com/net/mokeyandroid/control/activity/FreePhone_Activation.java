/*
 * Shows the free-phone activation screen: it sizes the title bar icons with TitleBarHelper, sets
 * the header text, and looks up the activation status text and the phone row.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.net.mokeyandroid.R;

/**
 * 免费电话激活主界面
 */
public class FreePhone_Activation extends Activity implements View.OnClickListener {
	TextView activationStatus;
	RelativeLayout phoneButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freephone_activation);
		RelativeLayout top_rl  = (RelativeLayout)findViewById(R.id.top_rl);
		LinearLayout common_lv  = (LinearLayout)findViewById(R.id.common_lv_icon);
		ImageView top_bar = (ImageView) findViewById(R.id.common_iv_back);
		ImageView top_bar_icon = (ImageView) findViewById(R.id.common_iv_icon);
		TitleBarHelper.adaptIcons(this,true, top_rl,common_lv,top_bar,
				top_bar_icon);
		initViews();
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		TextView header = (TextView) findViewById(R.id.common_tv_text);
		header.setText(this.getResources().getString(R.string.four_key_setting));
		activationStatus = (TextView)findViewById(R.id.tv_isActivation);
		phoneButton = (RelativeLayout)findViewById(R.id.rl_freephone);
		// The row is routed to onClick, where only the back id finishes the activity; the row's
		// own id falls to the default and does nothing.
		phoneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
