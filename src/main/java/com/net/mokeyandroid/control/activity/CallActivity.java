package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

/**
 * 一键拨号：拨打 extra phone 中的号码，然后关闭
 */
public class CallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String phone = getIntent().getStringExtra("phone");
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.makeText(this, getResources().getString(R.string.keyfirst_sos_phonenum_error), null, 3000).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
	}
}
