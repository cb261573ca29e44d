/*
 * Keeps the send button's image in step with the message field of Game_H5_bullet_Mark, recomputing
 * it after every edit.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.net.mokeyandroid.R;

class BulletSendWatcher implements TextWatcher {
  final Game_H5_bullet_Mark owner;

  BulletSendWatcher(Game_H5_bullet_Mark mark) {
    this.owner = mark;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Whitespace-only text counts as empty: "  " trims to length 0 and shows game_send_no, while "
    // a" shows game_send.
    this.owner.sendButton.setImageResource(s.toString().trim().length() > 0 ? R.drawable.game_send : R.drawable.game_send_no);
  }
}
