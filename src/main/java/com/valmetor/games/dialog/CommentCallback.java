/*
 * Handles the server reply to the comment post made by CommentDialog. It re-enables the dialog's
 * submit button and notifies the dialog's listener.
 */
package com.valmetor.games.dialog;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCallback implements ResponseCallback {
    final CommentDialog dialog;

    CommentCallback(CommentDialog commentdialog) {
        super();
        this.dialog = commentdialog;
    }

    @Override
    public void onStart(String flag) {

    }

    @Override
    public void onError(String message) {
        // A non-null error re-enables submit so the user can retry. It also shows a
        // connection-timeout toast for 3000 ms.
        if (message != null) {
            dialog.submitButton.setEnabled(true);
            ToastUtil.makeText(dialog.context, dialog.context.getResources().getString(R.string.common_connect_timeout),
                    null, 3000).show();
        }
    }

    @Override
    public void onSuccess(String message) {
        try {
            JSONObject object = new JSONObject(message);
            // Submit is re-enabled only when the reply's status field equals "Y". A reply without
            // that field throws JSONException, which is printed.
            if (object.getString("status").equals("Y")) {
                dialog.submitButton.setEnabled(true);
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        // The primary callback runs after parsing whether or not parsing succeeded.
        dialog.listener.onPrimaryClick();
    }

}
