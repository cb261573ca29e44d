/*
 * Enables the modify button of Game_ModifyPassword only when the watched field and both newPwdEdit
 * and againPwdEdit hold text. It also shows the old-field clear icon only for non-blank input, and
 * its two sibling watchers apply the same rule from the other fields.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordFieldsWatcher implements TextWatcher {
  final Game_ModifyPassword owner;

  PasswordFieldsWatcher(Game_ModifyPassword password) {
    this.owner = password;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The watched text is checked untrimmed, while the other two fields are trimmed, so spaces
    // count as input here but spaces alone in those fields do not.
    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(this.owner.newPwdEdit.getText().toString().trim()) && !TextUtils.isEmpty(this.owner.againPwdEdit.getText().toString().trim())) {
      this.owner.modifyButton.setClickable(true);
      this.owner.modifyButton.setBackground(this.owner.sureDrawable);
    } else {
      this.owner.modifyButton.setClickable(false);
      this.owner.modifyButton.setBackground(this.owner.noClickDrawable);
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // " " trims to length 0 and hides the icon, while " x" shows it.
    this.owner.deleteOldPwdView.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
  }
}
