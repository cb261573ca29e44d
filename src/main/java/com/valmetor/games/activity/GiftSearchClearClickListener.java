/*
 * Clears the stored search history through userDao.deletaHistory and then reloads it, so the
 * history view shows the emptied store.
 */
package com.valmetor.games.activity;

import android.view.View;

class GiftSearchClearClickListener implements View.OnClickListener {
    final Game_Gift_Search activity;

    GiftSearchClearClickListener(Game_Gift_Search activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.userDao.deletaHistory();

        activity.loadSearchHistory();
    }
}
