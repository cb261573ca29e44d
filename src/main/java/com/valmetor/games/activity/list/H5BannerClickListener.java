/*
 * Handles a tap on an H5 game banner. It records the game as recently played, opens the H5 game
 * screen at the advert's URL, and then reports the click.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.GameSaveBean;
import com.valmetor.games.activity.Game_H5_bullet_Mark;
import com.valmetor.games.bean.GAME_H5BADVERT_Bean;
import com.valmetor.games.util.ApkScanner;

class H5BannerClickListener implements View.OnClickListener {
    private final GAME_H5BADVERT_Bean advert;
    private final Context context;
    final H5BannerHolder owner;

    H5BannerClickListener(H5BannerHolder owner, GAME_H5BADVERT_Bean advert, Context context) {
        this.owner = owner;
        this.advert = advert;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The record stores the advert's app URL as the page name, state 0, the app ID, and the
        // banner's current drawable as PNG bytes. That drawable may still be the placeholder if
        // the picture has not loaded yet.
        GameSaveBean bean = new GameSaveBean();
        bean.setName(advert.getNAME());
        Drawable drawable = owner.imageView.getDrawable();
        bean.setPageName(advert.getAPPURL());
        bean.setGamestate(0);
        bean.setC_id(advert.getAPPID());
        bean.setIcon(ApkScanner.drawableToPngBytes(drawable));
        // Uses the DAO that H5BannerHolder.updateView created, so the page must have been bound
        // before it is tapped.
        owner.userInfoDao.updateGameRecently(bean);

        Intent intent = new Intent(context, Game_H5_bullet_Mark.class);
        intent.putExtra("url", advert.getAPPURL());
        Log.e("tag", "cid=" + advert.getAPPID());
        // The game ID is passed as a string.
        intent.putExtra("gameid", String.valueOf(advert.getAPPID()));
        context.startActivity(intent);
        // Reporting runs after the screen has started. An exception from it is only printed, so a
        // reporting failure cannot undo or block the launch.
        try{
            StatisticsReporter.getInstance().reportUserBehavior(context, owner.userInfoDao.getuid(), bean.getC_id(), null, "2", "4");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
