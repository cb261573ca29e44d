/*
 * Click handler for one row of the message list, bound to that row's holder, message and position.
 * In select mode it toggles the row's check box, keeps selectedIds and checkedMap in step and
 * updates the count label. Otherwise it opens GamesAppDetail for the message's game.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.example.ichujian.db.Game_MessageBean;

class MessageItemClickListener implements View.OnClickListener {
  final Game_Message_Notic.MessageAdapter adapter;
  private final int position;
  private final Game_MessageBean message;
  private final Game_Message_Notic.MessageAdapter.MessageViewHolder holder;

  MessageItemClickListener(Game_Message_Notic.MessageAdapter adapter, Game_Message_Notic.MessageAdapter.MessageViewHolder holder, Game_MessageBean message, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.message = message;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (this.adapter.notic.selectMode) {
      if (this.holder.checkBox.isChecked()) {
        this.holder.checkBox.setChecked(false);
        // Ids are stored as strings, so the same "" concatenation is needed for remove to match
        // the entry added below.
        this.adapter.notic.selectedIds.remove(this.message.getId() + "");
        // checkedMap is keyed by list position, while selectedIds is keyed by message id.
        this.adapter.notic.checkedMap.put(this.position, false);
      } else {
        this.holder.checkBox.setChecked(true);
        this.adapter.notic.selectedIds.add(this.message.getId() + "");
        this.adapter.notic.checkedMap.put(this.position, true);
      }

      // When every message is selected the label shows "all" instead of a count: 5 of 5 shows all,
      // while 4 of 5 shows 4.
      if (this.adapter.notic.selectedIds.size() == this.adapter.messages.size()) {
        this.adapter.notic.selectNumText.setText("all");
      } else {
        this.adapter.notic.selectNumText.setText(this.adapter.notic.selectedIds.size() + "");
      }
    } else {
      Intent intent = new Intent(this.adapter.notic, GamesAppDetail.class);
      intent.putExtra("gid", this.message.getGid());
      // Only type "1" adds source 2; other types send just the gid.
      if (this.message.getType().equals("1")) {
        intent.putExtra("source", 2);
      }

      this.adapter.notic.startActivity(intent);
    }

  }
}
