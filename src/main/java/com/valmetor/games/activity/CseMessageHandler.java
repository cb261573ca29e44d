/*
 * Handles main-thread messages for a Game_CSE_Activity: what 0 refreshes the message adapter and
 * selects position getCount() in the message list, and any other what value is ignored.
 */
package com.valmetor.games.activity;

import android.os.Handler;
import android.os.Message;

class CseMessageHandler extends Handler {

    final Game_CSE_Activity owner;

    CseMessageHandler(Game_CSE_Activity activity) {
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.messageAdapter.notifyDataSetChanged();
                owner.messageList.setSelection(owner.messageAdapter.getCount());
                break;
            default:
                break;
        }
    }
}
