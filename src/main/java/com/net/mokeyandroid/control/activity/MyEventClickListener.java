/*
 * Finishes the my-events screen when its back view is clicked; clicks from any other view id are
 * ignored.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class MyEventClickListener implements View.OnClickListener {
    final My_Event_FragmentActivity activity;

    MyEventClickListener(My_Event_FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_common_lv_back:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
