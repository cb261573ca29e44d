/*
 * Confirm-dialog callback for Game_ModifyNickname whose dismiss, confirm and cancel handlers all
 * do nothing, so no choice changes the activity.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class EmptyDialogListener implements ConfirmCallback {
  final Game_ModifyNickname owner;

  EmptyDialogListener(Game_ModifyNickname nickname) {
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
  }
}
