/*
 * Handles a tap on a ranking row. It records the game as recently played, opens it in
 * Game_H5_bullet_Mark with its URL and id, then reports the click. It reads the data access object
 * and context from its RankingAdapter, and the current logo from the row's holder.
 */
package com.valmetor.games.activity.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.GameSaveBean;
import com.valmetor.games.activity.Game_H5_bullet_Mark;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.util.ApkScanner;

class ItemClickListener implements View.OnClickListener {
    final RankingAdapter host;
    private final RankingAdapter.RankViewHolder holder;
    private final GameAppInfo appInfo;


    ItemClickListener(RankingAdapter host, GameAppInfo appInfo, RankingAdapter.RankViewHolder holder) {
        super();
        this.host = host;
        this.appInfo = appInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GameSaveBean gameSaveBean = new GameSaveBean();
        gameSaveBean.setName(appInfo.C_NAME);
        // The saved icon is whatever the row's logo view shows at the moment of the tap, encoded
        // as PNG bytes.
        Drawable d = holder.logo.getDrawable();
        byte[] bitmapdata = ApkScanner.drawableToPngBytes(d);
        gameSaveBean.setIcon(bitmapdata);
        gameSaveBean.setPageName(appInfo.C_APPURL);
        gameSaveBean.setGamestate(0);
        gameSaveBean.setC_id(appInfo.C_ID);
        host.userDao.updateGameRecently(gameSaveBean);
        Intent intent = new Intent(host.context, Game_H5_bullet_Mark.class);
        intent.putExtra("url", appInfo.C_APPURL);
        Log.e("tag", "cid=" + appInfo.C_ID);
        intent.putExtra("gameid", String.valueOf(appInfo.C_ID));
        host.context.startActivity(intent);
        // The report runs after the activity is started and any exception it throws is caught, so
        // a reporting failure cannot stop the game from opening.
        try {
            StatisticsReporter.getInstance().reportUserBehavior(host.context, host.userDao.getuid(), gameSaveBean.getC_id(), null,
                    "2", "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
