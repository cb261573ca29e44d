/*
 * Dialog listener for Game_H5_bullet_Mark. Only the primary button acts: it asks SystemUtils to
 * open the settings for that activity, while the secondary, rating and cancel callbacks do
 * nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class BulletActivityCallback implements GameDialogListener {
  final Game_H5_bullet_Mark owner;

  BulletActivityCallback(Game_H5_bullet_Mark mark) {
    this.owner = mark;
  }

  @Override
  public void onSecondaryClick() {
  }

  @Override
  public void onPrimaryClick() {
    SystemUtils.getInstance().openSettings(this.owner);
  }

  @Override
  public void onRated(int rating) {
  }

  @Override
  public void onCancelled() {
  }
}
