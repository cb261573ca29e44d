/*
 * Opens the detail screen for a row in StrategyListFragment's strategies list and reports the view
 * to StatisticsReporter with the user's uid and the entry's game and strategy IDs.
 */
package com.valmetor.games.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.StatisticsReporter;
import com.valmetor.games.activity.Game_Strategay_DetailActivity;

class StrategyListItemClickListener implements AdapterView.OnItemClickListener {
    final StrategyListFragment owner;

    StrategyListItemClickListener(StrategyListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), Game_Strategay_DetailActivity.class);
        // Position 1 maps to strategies[0]; every lookup here uses the same shift.
        intent.putExtra("id", owner.strategies.get(position - 1).getC_ID());
        owner.startActivity(intent);
        StatisticsReporter.getInstance().reportGameUserBehavior(owner.getActivity(), owner.userDao.getuid(), owner.strategies.get(position - 1).getC_GID(), owner.strategies.get(position - 1).getC_ID(), "0", "0");
    }
}
