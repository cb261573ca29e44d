/*
 * Deletes the saved search history through the user DAO, then calls loadHistory so the display is
 * rebuilt from the emptied store.
 */
package com.valmetor.games.activity;

import android.view.View;

class SearchHistoryClearListener implements View.OnClickListener {
    final Game_Search search;

    SearchHistoryClearListener(Game_Search game_Search) {
        this.search = game_Search;
    }

    public void onClick(View v) {
        this.search.userInfoDao.deletaHistory();
        this.search.loadHistory();
    }
}
