/*
 * Dialog listener for Game_BindPhoneActivity. Only the primary button does anything: it opens
 * system settings through SystemUtils for that activity. The cancel, secondary-click and rating
 * callbacks are empty.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class BindPhoneCallback implements GameDialogListener {

  final Game_BindPhoneActivity activity;

  BindPhoneCallback(Game_BindPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancelled() {

  }

  @Override
  public void onPrimaryClick() {
    SystemUtils.getInstance().openSettings(activity);
  }

  @Override
  public void onSecondaryClick() {

  }

  @Override
  public void onRated(int rated) {

  }
}
