/*
 * Opens GamesAppDetail for the tapped game in Game_Type_More. It passes the game's C_ID as "gid",
 * taken from the adapter's gameItems.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TypeMoreItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final Game_Type_More activity;

    TypeMoreItemClickListener(Game_Type_More game_type_more) {

        super();
        activity = game_type_more;
        
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent( activity,
                GamesAppDetail.class);
        // The position is offset by one: tapping position 1 opens gameItems entry 0. Position 0
        // has no matching item.
        intent.putExtra("gid", activity.adapter.gameItems
                .get(i - 1).C_ID);
         activity.startActivity(intent);
    }
}
