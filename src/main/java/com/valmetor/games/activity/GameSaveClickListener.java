/*
 * Launches a saved game when its item is clicked, then keeps the local record in step. If the
 * package is still installed, its recent-play record is updated; otherwise the record is deleted
 * and the game list reloaded. A behaviour report follows either way.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.GameSaveBean;

import pelrerex.common.AppManager;

class GameSaveClickListener implements View.OnClickListener {
    final GamesListActivity activity;
    private final GameSaveBean gameSave;

    GameSaveClickListener(final GamesListActivity activity, final GameSaveBean gameSave) {
        this.activity = activity;
        this.gameSave = gameSave;
    }

    @Override
    public void onClick(View v) {
        AppManager.getInstance().launchApp(activity, gameSave.getPageName());
        boolean installApps = activity.isPackageInstalled(gameSave.getPageName());
        if (installApps) {
            activity.userInfoDao.updateGameRecently(gameSave);
        } else {
            activity.userInfoDao.deletaGame(gameSave.getPageName());
            activity.loadGameList();
        }

        // Report failures are caught, so they cannot undo the launch or the record change above.
        try {
            StatisticsReporter.getInstance().reportUserBehavior(activity, activity.userInfoDao.getuid(), null, gameSave.getPageName(), "2", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
