/*
 * On a tap, deletes the stored search history and then reloads the history view, so the shown list
 * matches storage.
 */
package com.valmetor.games.activity;

import android.view.View;

class StrategyClearHistoryClickListener implements android.view.View.OnClickListener {

    final Game_Strategy_Search activity;

    StrategyClearHistoryClickListener(Game_Strategy_Search game_strategy_search) {

        super();
        activity = game_strategy_search;
        
    }

    public void onClick(View view) {
         activity.userInfoDao.deletaHistory();
         activity.loadSearchHistory();
    }
}
