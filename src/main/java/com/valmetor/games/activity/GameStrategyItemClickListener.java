/*
 * Handles a tap on a strategy list item: it opens the strategy detail screen for the item bound to
 * the view, then reports the tap for statistics.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.valmetor.games.bean.Game_Information_Bean;

class GameStrategyItemClickListener implements android.view.View.OnClickListener {

    final StrategyFragment fragment;

    GameStrategyItemClickListener(StrategyFragment gamestrategyfragment) {

        super();
        fragment = gamestrategyfragment;
        
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold a Game_Information_Bean set when the item was bound; any other
        // tag fails the cast, and a missing tag fails at getC_ID.
        Game_Information_Bean gameinformationbean = (Game_Information_Bean) view.getTag();
        Intent intent = new Intent( fragment.getActivity(), Game_Strategay_DetailActivity.class);
        intent.putExtra("id", gameinformationbean.getC_ID());
         fragment.startActivity(intent);
        StatisticsReporter.getInstance().reportGameUserBehavior( fragment.getActivity(),  fragment.uid,
                gameinformationbean.getC_GID(), gameinformationbean.getC_ID(),
                "0", "0");
    }
}
