/*
 * Clears the saved search history through the owner's userInfoDao when tapped, then reloads the
 * history view so the emptied list shows.
 */
package com.valmetor.games.activity;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final Game_Event_Search_Activity owner;

    ClearHistoryClickListener(Game_Event_Search_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.userInfoDao.deletaHistory();
        this.owner.loadHistory();
    }
}
