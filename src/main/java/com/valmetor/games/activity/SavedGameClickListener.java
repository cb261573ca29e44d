/*
 * Click handler for a saved game's grid item. It passes the stored GameSaveBean to
 * recentDao.updateGameRecently, opens Game_H5_bullet_Mark with the saved page URL and id, and
 * reports the launch. Unlike GameStartClickListener it reuses the stored bean, so no icon is
 * encoded again.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.GameSaveBean;

class SavedGameClickListener implements View.OnClickListener {
    final GameHomeFragment fragment;
    private final GameSaveBean savedGame;

    SavedGameClickListener(GameHomeFragment gameHomeFragment, GameSaveBean bean) {
        fragment = gameHomeFragment;
        savedGame = bean;
    }

    @Override
    public void onClick(View view) {
        fragment.recentDao.updateGameRecently(savedGame);
        Intent intent = new Intent(fragment.getActivity(), Game_H5_bullet_Mark.class);
        intent.putExtra("url", savedGame.getPageName());
        Log.e("tag","cid="+savedGame.getC_id());
        // The id goes in as a String, the same form GameStartClickListener uses.
        intent.putExtra("gameid", String.valueOf(savedGame.getC_id()));
        fragment.startActivity(intent);
        try {
            StatisticsReporter.getInstance().reportUserBehavior(fragment.getActivity(), fragment.recentDao.getuid(), savedGame.getC_id(), null, "2", "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
