/*
 * Handles the server reply to a feedback submission for Game_FeedbackActivity. On a non-null reply
 * it dismisses the progress dialog and parses the JSON; when status is "Y" it shows the server's
 * info text, passed through MessageFormatter, as a toast and closes the activity. A network error
 * dismisses the dialog and toasts a connection timeout message.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.dialog.MessageDialog;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class FeedbackHttpCallback implements ResponseCallback {
    final Game_FeedbackActivity activity;
    private final MessageDialog dialog;

    FeedbackHttpCallback(Game_FeedbackActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStart(String result) {

    }

    @Override
    public void onSuccess(String result) {
        // A null reply leaves the dialog showing and does nothing else.
        if (result != null) {
            dialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                Log.e("msg", "----->" + jsonObject);

                String status = jsonObject.getString("status");

                // Any status other than "Y" is ignored silently: no message is shown and the
                // activity stays open.
                if (status.equals("Y")) {
                    String info = jsonObject.getString("info");
                    String msg = MessageFormatter.format(activity, info);
                    // 提示成功信息
                    ToastUtil.makeText(activity,
                            msg, null, 3000).show();

                    activity.finish();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String ex) {
        dialog.dismiss();

        ToastUtil.makeText(activity,
                activity.getResources().getString(R.string.common_connect_timeout),
                null,
                3000).show();
    }
}
