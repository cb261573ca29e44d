/*
 * Back-button listener for Game_All_Search_FragementActivity. Any click finishes that activity and
 * returns to the screen below it.
 */
package com.valmetor.games.activity;

import android.view.View;

class SearchBackClickListener implements android.view.View.OnClickListener {

    final Game_All_Search_FragementActivity activity;

    SearchBackClickListener(Game_All_Search_FragementActivity game_all_search_fragementactivity) {

        super();
        activity = game_all_search_fragementactivity;
        
    }

    @Override
    public void onClick(View view) {
         activity.finish();
    }
}
