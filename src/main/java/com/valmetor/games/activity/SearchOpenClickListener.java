/*
 * Opens Game_Strategy_Search from Game_Strategy_More_Activity with an explicit intent that carries
 * no extras. The more screen stays on the back stack beneath the search screen.
 */
package com.valmetor.games.activity;

import android.view.View;

class SearchOpenClickListener implements android.view.View.OnClickListener {

    final Game_Strategy_More_Activity activity;

    SearchOpenClickListener(Game_Strategy_More_Activity game_strategy_more_activity) {

        super();
        activity = game_strategy_more_activity;
        
    }

    public void onClick(View view) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass( activity, Game_Strategy_Search.class);
         activity.startActivity(intent);
    }
}
