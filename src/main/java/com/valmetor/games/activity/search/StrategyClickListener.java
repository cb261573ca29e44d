/*
 * Opens the strategy detail screen for a tapped item and records the tap. The item's id is passed
 * as the "id" extra. Then the user id from the fragment's userDao, the game id, the item id and
 * two "0" values are reported to StatisticsReporter.
 */
package com.valmetor.games.activity.search;

import android.content.Intent;
import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.valmetor.games.activity.Game_Strategay_DetailActivity;
import com.valmetor.games.bean.Game_Information_Bean;

class StrategyClickListener implements View.OnClickListener {
    final GameStrategyFragment.StrategyListAdapter owner;
    private final Game_Information_Bean gameInfo;

    StrategyClickListener(GameStrategyFragment.StrategyListAdapter owner, Game_Information_Bean gameInfo) {
        this.owner = owner;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // owner.outer is the GameStrategyFragment that holds the adapter; both the activity and
        // startActivity come from it.
        intent.setClass(owner.outer.getActivity()
                , Game_Strategay_DetailActivity.class);
        intent.putExtra("id", gameInfo.getC_ID());
        owner.outer.startActivity(intent);
        // The report is sent after startActivity, so it is still recorded while the detail screen
        // opens.
        StatisticsReporter.getInstance().reportGameUserBehavior(owner.outer.getActivity(),
                owner.outer.userDao.getuid(), gameInfo.getC_GID(),
                gameInfo.getC_ID(), "0", "0");
    }
}
