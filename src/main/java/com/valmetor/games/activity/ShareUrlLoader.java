/*
 * Runnable that downloads the text at the event's C_SHAREURL and hands it to the activity's
 * handler as a message with what 0, carrying the body under the "html" key.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.os.Message;

class ShareUrlLoader implements Runnable {
    final GameEventReplyCallback owner;

    ShareUrlLoader(GameEventReplyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any failure in fetching or sending is only printed, so in that case the handler gets no
        // message.
        try {
            String body = owner.activity.fetchUrlText(owner.activity.activityBean.C_SHAREURL);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("html", body);
            msg.setData(data);
            msg.what = 0;
            owner.activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
