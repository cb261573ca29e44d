/*
 * Confirm-dialog callback for Game_ModifyNickname where only cancel acts: it finishes the
 * activity, while dismiss and confirm leave it open.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class NicknameCloseListener implements ConfirmCallback {
  final Game_ModifyNickname owner;

  NicknameCloseListener(Game_ModifyNickname nickname) {
    this.owner = nickname;
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public void onConfirm() {
  }

  @Override
  public void onCancel() {
    this.owner.finish();
  }
}
