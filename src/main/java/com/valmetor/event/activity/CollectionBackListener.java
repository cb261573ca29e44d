/*
 * Closes the collection screen when the tapped view has the back layout's id; clicks from views
 * with any other id do nothing.
 */
package com.valmetor.event.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class CollectionBackListener implements View.OnClickListener {

    /**
     * Holds the activity that is finished, set once at construction.
     */
    final Event_Collection_FragmentActivity activity;

    CollectionBackListener(Event_Collection_FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_common_lv_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
