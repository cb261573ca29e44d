/*
 * Updates the nickname screen as the user types. The finish button's background follows whether
 * the field is empty, and the clear icon follows whether it holds non-blank text.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher {
  final Game_ModifyNickname owner;

  NicknameTextWatcher(Game_ModifyNickname nickname) {
    this.owner = nickname;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(s)) {
      // Empty text switches to the no-click background, but this branch does not change
      // clickability.
      this.owner.finishView.setBackground(this.owner.noClickDrawable);
    } else {
      this.owner.finishView.setBackground(this.owner.sureDrawable);
      this.owner.finishView.setClickable(true);
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The text is trimmed, so spaces alone hide the clear icon.
    this.owner.deleteNicknameView.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
  }
}
