/*
 * Loads the app list reply into MainActivity and switches the screen between list mode and retry
 * mode. On status "Y", the "apps" array is parsed with fastjson into MainAppInfoBean objects and
 * the list is shown with a disabled OK button. refreshAppSelection then redraws it. On a request
 * error, the list is hidden, the error icon is shown, and the button becomes an enabled retry
 * button, with isSelectionValid set to false.
 */
package com.net.mokeyandroid.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.MainAppInfoBean;

import org.json.JSONObject;

/**
 * Response callback for app list loading.
 */
class AppListCallback implements ResponseCallback {
    final MainActivity activity;

    AppListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A null or malformed response throws and is swallowed, leaving the screen unchanged.
            // A status other than "Y" also leaves it unchanged.
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                activity.appList = JSON.parseArray(
                        jsonObject.getString("apps"), MainAppInfoBean.class);
                activity.appListView.setVisibility(View.VISIBLE);
                // OK starts disabled and grey until a row is picked. AppCheckClickListener enables
                // it.
                activity.sureButton.setClickable(false);
                activity.sureButton.setBackgroundResource(R.drawable.btn_grey_selector);
                // True marks list mode, with the button labelled OK. onError sets it to false
                // together with the retry label.
                activity.isSelectionValid = true;
                activity.sureButton.setText(R.string.common_ok);
                activity.networkErrorIcon.setVisibility(View.GONE);
                activity.refreshAppSelection();
            }
        } catch (Exception e) {
            // Errors are ignored
        }
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onError(String error) {
        activity.appListView.setVisibility(View.GONE);
        // In retry mode the button is enabled straight away, because there is no row to pick
        // first.
        activity.sureButton.setClickable(true);
        activity.sureButton.setBackgroundResource(R.drawable.btn_green_selector);
        activity.isSelectionValid = false;
        activity.sureButton.setText(R.string.common_network_again);
        activity.networkErrorIcon.setVisibility(View.VISIBLE);
    }
}
