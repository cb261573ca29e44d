/*
 * Opens the event list for the tapped category on the home grid, after recording the tap through
 * UserActionHelper with the category id, the user id and imei.
 */
package com.valmetor.event.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.event.action.UserActionHelper;

class EventMainItemClickListener implements AdapterView.OnItemClickListener {

    final Event_MainFragmentActivity activity;

    EventMainItemClickListener(Event_MainFragmentActivity event_MainFragmentActivity) {
        this.activity = event_MainFragmentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.searchKeyword = "";
        // position indexes categoryList directly, so the grid must show that list in the same
        // order; Event_TypeList_Activity gets the category id and name under "id" and "name".
        UserActionHelper.recordAction(activity, activity.categoryList.get(position).getC_ID(),
                activity.searchKeyword, activity.userDao.getuid(), activity.imei);
        Intent intent = new Intent();
        intent.putExtra("id", activity.categoryList.get(position).getC_ID());
        intent.putExtra("name", activity.categoryList.get(position).getC_NAME());
        intent.setClass(activity, Event_TypeList_Activity.class);
        activity.startActivity(intent);
    }
}
