/*
 * Dialog listener for Game_ModifyNickname. The primary button asks SystemUtils to open the
 * settings for that activity, and the secondary, cancel and rating callbacks do nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class NicknameActivityCallback implements GameDialogListener {
  final Game_ModifyNickname owner;

  NicknameActivityCallback(Game_ModifyNickname nickname) {
    this.owner = nickname;
  }

  @Override
  public void onSecondaryClick() {
  }

  @Override
  public void onPrimaryClick() {
    SystemUtils.getInstance().openSettings(this.owner);
  }

  @Override
  public void onCancelled() {
  }

  @Override
  public void onRated(int rating) {
  }
}
