/*
 * Opens the detail screen for a tapped event in the type list after recording the tap through
 * UserActionHelper with the event id, the user id and imei.
 */
package com.valmetor.event.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.event.action.UserActionHelper;
import com.valmetor.event.bean.EventBean;

class EventTypeListItemClickListener implements AdapterView.OnItemClickListener {

    final Event_TypeList_Activity activity;

    EventTypeListItemClickListener(Event_TypeList_Activity event_TypeList_Activity) {
        this.activity = event_TypeList_Activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.sortOrder = "";
        // position minus one indexes adapterList, so row 1 maps to the first event and a tap at
        // position 0 would give index -1 and throw; the detail screen gets the id under "aid".
        UserActionHelper.recordAction(activity, ((EventBean) activity.adapterList.get(position - 1)).getC_ID(),
                activity.sortOrder, activity.userDao.getuid(), activity.imei);
        Intent intent = new Intent();
        intent.putExtra("aid", ((EventBean) activity.adapterList.get(position - 1)).getC_ID());
        intent.setClass(activity, Event_Info_Activity.class);
        activity.startActivity(intent);
    }
}
