/*
 * Message handler for GameEventDetailActivity. For what 0 it reads the "html" string from the
 * message bundle, loads it, then shows the activity's activityBean; every other code is ignored.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DetailMessageHandler extends Handler {
  final GameEventDetailActivity activity;

  DetailMessageHandler(GameEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        Bundle bundle = msg.getData();
        String html = bundle.getString("html");

        activity.loadHtml(html);
        activity.showActivity(activity.activityBean);
        break;
      default:
        break;
    }
  }
}
