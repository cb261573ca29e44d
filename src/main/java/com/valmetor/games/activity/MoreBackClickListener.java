/*
 * Back-button listener for Game_Strategy_More_Activity. Any click finishes that activity and
 * returns to the screen below it.
 */
package com.valmetor.games.activity;

import android.view.View;

class MoreBackClickListener implements android.view.View.OnClickListener {

    final Game_Strategy_More_Activity activity;

    MoreBackClickListener(Game_Strategy_More_Activity game_strategy_more_activity) {

        super();
        activity = game_strategy_more_activity;
        
    }

    public void onClick(View view) {
         activity.finish();
    }
}
