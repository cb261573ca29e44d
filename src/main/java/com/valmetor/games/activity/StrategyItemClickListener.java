/*
 * Opens Game_Strategay_DetailActivity for a tapped row of the list in Game_Information_Activity
 * and reports the tap through StatisticsReporter.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.StatisticsReporter;

class StrategyItemClickListener implements AdapterView.OnItemClickListener {
  final Game_Information_Activity owner;

  StrategyItemClickListener(Game_Information_Activity activity) {
    this.owner = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // Position is shifted by one for the list header
    Intent intent = new Intent(this.owner, Game_Strategay_DetailActivity.class);
    // A tap at position 3 uses the bean at adapter index 2.
    intent.putExtra("id", this.owner.adapter.getBean(position - 1).getC_ID());
    this.owner.startActivity(intent);
    // The report carries the user id, the item's C_GID and C_ID, and two "0" values.
    StatisticsReporter.getInstance().reportGameUserBehavior(this.owner, this.owner.userDao.getuid(), this.owner.adapter.getBean(position - 1).getC_GID(), this.owner.adapter.getBean(position - 1).getC_ID(), "0", "0");
  }
}
