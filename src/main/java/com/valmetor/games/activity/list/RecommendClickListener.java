/*
 * Opens the game detail screen for a recommended game when its row is tapped.
 */
package com.valmetor.games.activity.list;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.activity.GamesAppDetail;
import com.valmetor.games.bean.GameAppDetailBean;

class RecommendClickListener implements View.OnClickListener
{
    final GameRecommendAdapter owner;
    private final int position;

    RecommendClickListener(GameRecommendAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view)
    {
        com.umeng.socialize.utils.j.b("TAG", "gid:" + owner.gameId);
        Intent intent = new Intent(owner.context, GamesAppDetail.class);
        // The game is read from the adapter's current list at tap time, using the saved position,
        // and its C_ID is passed under "gid". If the list has been replaced since the row was
        // built, the position indexes the new list.
        intent.putExtra("gid",  ((GameAppDetailBean)owner.recommendList.get(position)).getC_ID());
        owner.context.startActivity(intent);
    }
}
