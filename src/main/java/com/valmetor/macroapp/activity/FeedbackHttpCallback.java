/*
 * Handles the feedback submission response. On a non-null result it closes the loading dialog;
 * when the status also matches, it shows the server's info message as a toast and finishes
 * Macroapp_FeedbackActivity. A null result leaves the dialog showing. Another status, or a parse
 * error, leaves the activity open with no toast. onError closes the dialog and shows a
 * connection-timeout toast.
 */
package com.valmetor.macroapp.activity;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.macroapp.dialog.LoadingDialog;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class FeedbackHttpCallback implements ResponseCallback {
    final Macroapp_FeedbackActivity activity;
    private final LoadingDialog loadingDialog;

    FeedbackHttpCallback(Macroapp_FeedbackActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            this.loadingDialog.dismiss();

            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("status").equals("")) {
                    String info = object.getString("info");
                    String message = MessageFormatter.format(this.activity, info);
                    ToastUtil.makeText(this.activity, message, null, 3000).show();
                    // The activity closes only after a matching status, so the user can resend
                    // when no confirmation came.
                    this.activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onError(String result) {
        this.loadingDialog.dismiss();
        ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.common_connect_timeout), null, 3000).show();
    }
}
