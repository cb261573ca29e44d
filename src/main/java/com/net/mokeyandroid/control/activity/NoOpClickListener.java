/*
 * Click listener that consumes a click on a ShowAppActivity view and does nothing.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ShowAppActivity activity;

    NoOpClickListener(ShowAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
