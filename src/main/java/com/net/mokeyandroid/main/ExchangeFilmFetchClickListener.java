/*
 * Click listener that starts a background fetch on the film exchange screen: it shows an
 * indeterminate progress dialog, then runs the activity itself as a Runnable on a new thread.
 */
package com.net.mokeyandroid.main;

import android.app.ProgressDialog;
import android.view.View;

class ExchangeFilmFetchClickListener implements android.view.View.OnClickListener {

    final ExchangeFilmActivity activity;

    ExchangeFilmFetchClickListener(ExchangeFilmActivity exchangefilmactivity) {
        activity = exchangefilmactivity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is assigned before the thread starts, so the activity's run already sees this
        // field set.
        activity.progressDialog = ProgressDialog.show(activity, "", "正在努力的获取tn中,请稍候...", true);
        (new Thread(activity)).start();
    }
}
