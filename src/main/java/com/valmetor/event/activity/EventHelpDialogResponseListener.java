/*
 * Receives the help request reply for EventHelpDialog: with a matching status the info field is
 * loaded as a URL into the dialog's WebView, and an empty error shows a three-second timeout
 * toast.
 */
package com.valmetor.event.activity;

import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class EventHelpDialogResponseListener implements ResponseCallback {

    final EventHelpDialog dialog;

    EventHelpDialogResponseListener(EventHelpDialog eventHelpDialog) {
        this.dialog = eventHelpDialog;
    }

    @Override
    public void onSuccess(String content) {
        // Every exception is caught, so a missing field or bad JSON is only logged and the WebView
        // stays blank.
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                String helpInfo = jsonObject.getString("info");


                dialog.webView.loadUrl(helpInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String obj) {

    }

    @Override
    public void onError(String error) {
        // Only a null or empty error counts as a timeout; a non-empty error message shows nothing.
        if (TextUtils.isEmpty(error)) {
            ToastUtil.makeText(dialog.context, dialog.context.getResources()
                            .getString(R.string.common_connect_timeout),
                    null, 3000).show();
        }
    }

}
