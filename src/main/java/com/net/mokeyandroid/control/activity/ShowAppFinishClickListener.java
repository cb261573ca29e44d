/*
 * Closes the owning ShowAppActivity on any click of the attached view, without setting a result.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

class ShowAppFinishClickListener implements View.OnClickListener {
    final ShowAppActivity activity;

    ShowAppFinishClickListener(ShowAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
