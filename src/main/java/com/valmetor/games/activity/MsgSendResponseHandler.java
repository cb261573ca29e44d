/*
 * Reports the result of sending a message from Game_H5_bullet_Mark. Success is only logged, while
 * a failed request shows a toast with the common failure text.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

class MsgSendResponseHandler implements ResponseCallback {
  final Game_H5_bullet_Mark owner;

  MsgSendResponseHandler(Game_H5_bullet_Mark mark) {
    this.owner = mark;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    try {
      Log.e("tag", "sendMsg-dede---------" + str);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onError(String msg) {
    // The owner serves as context both for the toast and for reading the string resource.
    ToastUtil.makeText(this.owner, this.owner.getResources().getString(R.string.common_content_fail), null, 3000).show();
  }
}
