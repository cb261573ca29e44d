/*
 * On confirm, deletes every selected message from the database, clears the selection and reloads
 * the list for the user. If no messages are left, it leaves select mode.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class MessageDeleteCallback implements ConfirmCallback {
  final Game_Message_Notic owner;

  MessageDeleteCallback(Game_Message_Notic notic) {
    this.owner = notic;
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public void onConfirm() {
    this.owner.selectMode = true;

    for(int i = 0; i < this.owner.selectedIds.size(); ++i) {
      // selectedIds stores ids as strings, so each one is parsed back to an int before deletion.
      this.owner.userInfoDao.deletaMessage(Integer.parseInt((String)this.owner.selectedIds.get(i)));
    }

    this.owner.selectedIds.clear();
    this.owner.selectNumText.setText("0");
    // The list is read again from the database rather than edited in place, so the adapter shows
    // what is really left.
    this.owner.messageList = this.owner.userInfoDao.getGameMessageList(this.owner.uid);
    this.owner.adapter.setData(this.owner.messageList);
    if (this.owner.messageList != null && this.owner.messageList.size() != 0) {
      this.owner.emptyLayout.setVisibility(8);
    } else {
      // With no messages left, the empty layout shows and the delete bar swaps back to the top
      // bar.
      this.owner.emptyLayout.setVisibility(0);
      this.owner.selectMode = false;
      this.owner.deleteLayout.setVisibility(8);
      this.owner.topLayout.setVisibility(0);
    }
  }

  @Override
  public void onCancel() {
  }
}
