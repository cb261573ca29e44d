/*
 * Closes the event type list screen when its back control is clicked, by finishing the activity.
 */
package com.valmetor.event.activity;

import android.view.View;

class EventTypeListBackClickListener implements View.OnClickListener {

    final Event_TypeList_Activity activity;

    EventTypeListBackClickListener(Event_TypeList_Activity event_TypeList_Activity) {
        this.activity = event_TypeList_Activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
