/*
 * Handles the event home screen's header icon and retry button: the icon opens the collection
 * screen for a logged-in user or the login screen otherwise, and retry calls loadData again.
 */
package com.valmetor.event.activity;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class EventMainClickListener implements View.OnClickListener {

    final Event_MainFragmentActivity activity;

    EventMainClickListener(Event_MainFragmentActivity event_MainFragmentActivity) {
        this.activity = event_MainFragmentActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.event_common_lv_icon:
                // One intent is started either way; only its target class depends on the login
                // state.
                if (activity.userDao.isLoggedOut()) {
                    intent.setClass(activity, ValmetorLoginActivity.class);
                } else {
                    intent.setClass(activity, Event_Collection_FragmentActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.try_again:
                activity.loadData();
                break;

        }
    }
}
