package com.valmetor.freecall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valmetor.freecall.util.ShareUtil;
import com.net.mokeyandroid.R;

/**
 * “我的”页面的点击：设置、邀请好友、双卡设置、充值、返回
 */
class MyActivityClickListener implements View.OnClickListener {

	final Call_My_Activity activity;

	MyActivityClickListener(Call_My_Activity callMyActivity) {
		activity = callMyActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_setting:
			activity.startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.invitation:
			ShareUtil.share(activity, activity.getString(R.string.freecall_invitation_text),
					activity.getString(R.string.freecall_invitation), null);
			break;
		case R.id.dual_card_setup:
			Toast.makeText(activity, R.string.freecall_dual_card_unsupported, Toast.LENGTH_SHORT).show();
			break;
		case R.id.recharge:
			Intent intent = new Intent(activity, RechargeActivity.class);
			intent.putExtra("recharge_account", activity.phoneNumberText.getText().toString());
			intent.putExtra("feiyu_id", activity.feiyuAccountId);
			activity.startActivity(intent);
			break;
		case R.id.ll_back:
			activity.finish();
			break;
		}
	}
}
