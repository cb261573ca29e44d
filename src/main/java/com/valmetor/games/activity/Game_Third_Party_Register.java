/*
 * Shows a "registration succeeded" screen after a third-party login. The title bar shows a success
 * title and a right-hand text action, and a label names the login type. The login type comes from
 * the "logintype" intent extra. Both the right-hand action and the back control just close the
 * screen, while the bind control opens the phone-binding screen and then closes this one.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.net.mokeyandroid.R;

/**
 * 第三方登陆成功注册界面
 */
public class Game_Third_Party_Register extends Activity implements View.OnClickListener {
	
	TextView titleText;
	TextView rightText;
	TextView loginTypeText;
	TextView bindText;
	
	String loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_third_party_register_success);	
		// Adapts the shared title-bar icons to this screen, passing the bar layout, icon
		// container, back image and icon image.
		TitleBarHelper.adaptIcons(this, true, (RelativeLayout)findViewById(R.id.top_rl),
				(LinearLayout)findViewById(R.id.common_lv_icon),(ImageView)findViewById(R.id.common_iv_back),
				(ImageView)findViewById(R.id.common_iv_icon));	
		
		initViews();
	
	}
	
	private void initViews() {	
		
		titleText = (TextView)findViewById(R.id.common_tv_text);
		rightText = (TextView)findViewById(R.id.common_tv_right_text);	
		titleText.setText(getResources().getString(R.string.game_register_success));
		rightText.setText(getResources().getString(R.string.game_pass));
		rightText.setOnClickListener(this);		
		rightText.setVisibility(View.VISIBLE);
		loginTypeText = (TextView)findViewById(R.id.tv_what_login);
		bindText = (TextView)findViewById(R.id.tv_bind);
		bindText.setOnClickListener(this);	
		// A missing extra gives null; TextUtils.equals treats null as unequal to each code, so the
		// generic game_oauth text is shown.
		loginType = getIntent().getStringExtra("logintype");
		// Codes "1", "2" and "3" pick the game_qq_login, game_weixin_login and game_sina_login
		// strings.
		if (TextUtils.equals(loginType,"1")) {
			loginTypeText.setText(getResources().getString(R.string.game_qq_login));
		} else if (TextUtils.equals(loginType,"2")) {
			loginTypeText.setText(getResources().getString(R.string.game_weixin_login));
		} else if (TextUtils.equals(loginType,"3")) {
			loginTypeText.setText(getResources().getString(R.string.game_sina_login));
		}else {
			loginTypeText.setText(getResources().getString(R.string.game_oauth));
		}		
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back: 
			finish();	
			break;
		case R.id.common_tv_right_text:
			finish();
			break;
		case R.id.tv_bind:
			startActivity(new Intent(
					Game_Third_Party_Register.this,Game_BindPhoneActivity.class));
			// Finishing after starting the bind screen means pressing back there does not return
			// to this screen.
			finish();
			break;
		}
		
	}

}
