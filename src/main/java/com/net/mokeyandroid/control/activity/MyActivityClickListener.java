/*
 * Routes clicks on the profile screen's rows by view id to other screens. The rows for customer
 * service, password change, my events and user info first check the stored login state, and a
 * logged-out user is sent to the login screen instead. Message push, feedback and settings open
 * directly, back finishes the activity, and the QQ row asks the activity to join a group. One
 * Intent is built per click, and each branch sets its target class.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.activity.Game_CSE_Activity;
import com.valmetor.games.activity.Game_Message_Notic;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.FeedBackActivity;
import com.net.mokeyandroid.main.SettingActivity;

class MyActivityClickListener implements View.OnClickListener {
    final My_Activity activity;

    MyActivityClickListener(My_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        // Each branch sets only the class, so the Intent carries no extras or flags.
        Intent intent = new Intent();
        switch (paramView.getId()) {
            case R.id.event_common_lv_back:
                activity.finish();
                break;
            case R.id.cse:
                // The same intent is started in both cases, so the login check decides only the
                // destination, not whether a screen opens.
                if (activity.userInfoDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                } else {
                    intent.setClass(activity, Game_CSE_Activity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.change_passwd:
                if (activity.userInfoDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                } else {
                    intent.setClass(activity, Valmetor_ModifyPassword.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.message_push:
                intent.setClass(activity, Game_Message_Notic.class);
                activity.startActivity(intent);
                break;
            case R.id.my_event:
                if (activity.userInfoDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                } else {
                    intent.setClass(activity, My_Event_FragmentActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.feedback:
                intent.setClass(activity, FeedBackActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.user_layout:
                if (activity.userInfoDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                } else {
                    intent.setClass(activity, My_Info_Activity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.setting:
                intent.setClass(activity, SettingActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.QQ:
                // This last case has no break, but none is needed because no case follows it;
                // unknown ids match nothing and do nothing.
                activity.joinQqGroup("YOUR_QQ_GROUP_KEY");
        }
    }
}
