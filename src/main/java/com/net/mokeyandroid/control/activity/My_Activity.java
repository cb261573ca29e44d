/*
 * Account page that binds nine menu rows to one shared click listener and refreshes the header on
 * each resume. When a user is logged in, it shows the stored nickname, the uid after a prefix
 * string and the avatar saved by AvatarStore, then requests fresh user info from the server.
 * Otherwise it shows a sign-in prompt with a default icon. It can also open a QQ group join link,
 * and it clears the image loader caches when destroyed.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CircleImageView;
import com.valmetor.games.activity.GameEventDetailReplyActivity;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Account page. When isLoggedOut() is false it shows the stored profile; otherwise it shows a sign-in
 * prompt.
 */
public class My_Activity extends Activity {

	RelativeLayout myEventLayout;
	RelativeLayout messagePushLayout;
	RelativeLayout changePasswdLayout;
	RelativeLayout feedbackLayout;
	RelativeLayout cseLayout;
	RelativeLayout settingLayout;
	RelativeLayout qqLayout;
	RelativeLayout unusedLayout;
	RelativeLayout userLayout;

	TextView nameText;
	TextView idText;

	LinearLayout titleBar;
	TextView titleText;
	CircleImageView headImage;

	Valmetor_UserInfoDao userInfoDao;

	ApiUrls httpRequest;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * No memory cache but a disc cache. RGB_565 stores two bytes per pixel instead of four, and
	 * IN_SAMPLE_INT downsamples by a whole-number factor.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	/**
	 * One listener instance serves every row, and it is given this activity to act on.
	 */
	OnClickListener clickListener = new MyActivityClickListener(My_Activity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity);

		userInfoDao = new Valmetor_UserInfoDao(My_Activity.this);
		// Created once and reused by every loadUserInfo call.
		httpRequest = new SignedRequest(My_Activity.this, null,
				false);
		// 绑定控件，绑定事件
		bindViews();

	}

	/**
	 * 绑定控件，绑定事件
	 * 
	 * @Title: bindViews
	 * @return void
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.event_common_tv_text);
		titleText.setText("我的");
		// Padding is in raw pixels, not dp, so the indent varies with screen density.
		titleText.setPadding(48, 0, 0, 0);

		titleBar = (LinearLayout) findViewById(R.id.event_common_lv_back);
		titleBar.setVisibility(View.GONE);

		myEventLayout = (RelativeLayout) findViewById(R.id.my_event);
		messagePushLayout = (RelativeLayout) findViewById(R.id.message_push);
		changePasswdLayout = (RelativeLayout) findViewById(R.id.change_passwd);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
		cseLayout = (RelativeLayout) findViewById(R.id.cse);
		settingLayout = (RelativeLayout) findViewById(R.id.setting);
		qqLayout = (RelativeLayout) findViewById(R.id.QQ);
		unusedLayout = (RelativeLayout) findViewById(R.id.weibo);
		userLayout = (RelativeLayout) findViewById(R.id.user_layout);

		nameText = (TextView) findViewById(R.id.name_text);
		idText = (TextView) findViewById(R.id.id_text);

		headImage = (CircleImageView) findViewById(R.id.head_image);

		myEventLayout.setOnClickListener(clickListener);
		messagePushLayout.setOnClickListener(clickListener);
		changePasswdLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		cseLayout.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		qqLayout.setOnClickListener(clickListener);
		unusedLayout.setOnClickListener(clickListener);
		userLayout.setOnClickListener(clickListener);
	}

	/**
	 * 加入QQ群
	 * 
	 * @Title: joinQqGroup
	 * @param key
	 * @return
	 * @return boolean
	 */
	public boolean joinQqGroup(String key) {
		// Returns true only when startActivity returned normally. The key is appended as given to
		// an already percent-encoded URL inside the custom scheme.
		boolean flag = false;
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			// Throws when no installed app handles the scheme, which leads to the toast and a
			// false result.
			startActivity(intent);
			flag = true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			ToastUtil.makeText(My_Activity.this,
					getResources().getString(R.string.qq_group_fail),
					null, 0).show();
		}
		return flag;
	}

	@Override
	protected void onResume() {
		// onResume runs after onCreate, so the views from bindViews are already set. Doing this
		// here refreshes the header each time the page comes back to the front.
		super.onResume();
		// 获取用户
		if (!userInfoDao.isLoggedOut()) {
			// 获取用户账号
			String id = userInfoDao.getuid();
			nameText.setText(userInfoDao.getInfoBean(id).getNickname());
			idText.setText(getResources()
					.getString(R.string.ekey_id) + id);

            //获取本地头像
			if (AvatarStore.getAvatar(My_Activity.this).equals("")) {
				headImage.setImageResource(R.drawable.my_ic_account_circle_grey);
			} else {
				headImage.setImageBitmap(GameEventDetailReplyActivity
						.base64ToBitmap(AvatarStore.getAvatar(My_Activity.this)));

			}
            // The server request is sent after the local values are shown, so the stored profile
            // appears first.
            loadUserInfo();
		} else {
			nameText.setText("登录/注册");
			headImage.setImageResource(R.drawable.my_ic_account_circle_grey);
			idText.setText(getResources().getString(R.string.game_nologin_content));
		}
	}

	/**
	 * 加载用户信息
	 * 
	 * @Title: loadUserInfo
	 * @return void
	 */
	private void loadUserInfo() {
		RequestParams entity = new RequestParams();
		entity.put("uid", userInfoDao.getuid());
		httpRequest.requestGet("http://www.service.example/AppService/user/userInfo.action", entity,
				new MyUserInfoHttpCallback(My_Activity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so keys other than back are consumed here and never reach the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// ImageLoader.getInstance() returns a shared instance, so clearing here also empties the
		// caches other screens use.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();

	}

}
