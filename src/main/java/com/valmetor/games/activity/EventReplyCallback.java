/*
 * Handles the server reply to a posted event reply for GameEventDetailReplyActivity. Every outcome
 * closes the activity's loading dialog. Only a JSON body whose "status" is "Y" shows a success
 * toast and finishes the activity; any other status, or a body that fails to parse, leaves the
 * reply screen open.
 */
package com.valmetor.games.activity;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.umeng.socialize.utils.j;

import org.json.JSONException;
import org.json.JSONObject;

class EventReplyCallback implements ResponseCallback {
    final GameEventDetailReplyActivity activity;

    EventReplyCallback(GameEventDetailReplyActivity gameEventDetailReplyActivity) {
        this.activity = gameEventDetailReplyActivity;
    }

    public void onStart(String content) {
        j.b("TAG", "onStart");
    }

    public void onSuccess(String content) {
        this.activity.loadingDialog.dismiss();
        try {
            // A body that is not JSON, or one without a "status" key, throws JSONException here.
            // It is caught below and only printed, and the dialog has already been dismissed by
            // then.
            JSONObject result = new JSONObject(content);
            j.b("TAG", "CONTENT:" + content);
            this.activity.loadingDialog.dismiss();
            if ("Y".equals(result.getString("status"))) {
                ToastUtil.makeText(this.activity, "回复成功", null, 0).show();
                this.activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(String error) {
        j.b("TAG", "CONTENT:" + error);
        this.activity.loadingDialog.dismiss();
    }
}
