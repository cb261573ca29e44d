/*
 * Dialog listener for Game_Information_DetailActivity. Only the primary button acts, asking
 * SystemUtils to open the settings for that activity; the secondary, rating and cancel callbacks
 * are left empty.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class DetailActivityCallback implements GameDialogListener {
  final Game_Information_DetailActivity owner;

  DetailActivityCallback(Game_Information_DetailActivity activity) {
    this.owner = activity;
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
