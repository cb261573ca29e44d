/*
 * A long press on a message enters select mode: it clears any old selection, shows the delete bar
 * in place of the top bar and redraws the list.
 */
package com.valmetor.games.activity;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {
  final Game_Message_Notic.MessageAdapter owner;

  MessageLongClickListener(Game_Message_Notic.MessageAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public boolean onLongClick(View v) {
    boolean rst = false;
    if (!this.owner.notic.selectMode) {
      this.owner.notic.selectMode = true;
      this.owner.notic.selectedIds.clear();
      this.owner.notic.deleteLayout.setVisibility(0);
      this.owner.notic.topLayout.setVisibility(8);
      this.owner.notic.adapter.notifyDataSetChanged();
      rst = true;
    }

    // Returns true only when select mode was entered, so a long press while already selecting is
    // not consumed.
    return rst;
  }
}
