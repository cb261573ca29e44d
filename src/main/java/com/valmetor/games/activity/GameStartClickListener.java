/*
 * Click handler for a featured game's start button. It saves the game through the fragment's
 * userDao as recent, with gamestate 0 and its current logo as PNG bytes. It then opens
 * Game_H5_bullet_Mark with the game URL and id, and finally reports the launch to
 * StatisticsReporter. Errors from reporting are caught, so they never undo the launch.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.GameSaveBean;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.util.ApkScanner;

class GameStartClickListener implements View.OnClickListener {
	final GameHomeFragment.GameListAdapter adapter;
	private final GameAppInfo game;
	private final com.valmetor.games.activity.GameHomeFragment.GameListAdapter.GameViewHolder holder;
	
	
	GameStartClickListener(com.valmetor.games.activity.GameHomeFragment.GameListAdapter gameListAdapter, GameAppInfo game, com.valmetor.games.activity.GameHomeFragment.GameListAdapter.GameViewHolder holder) {
		adapter = gameListAdapter;

		this.game=game;
		this.holder=holder;
	}

	//点击开始按钮,就跳转到游戏
	@Override
	public void onClick(View view) {
		//将游戏保存至数据库
		GameSaveBean bean = new GameSaveBean();
		bean.setName(game.C_NAME);
		// Uses whatever drawable the logo view holds at click time, which is the app_logo stub if
		// the image has not loaded yet.
		bean.setIcon(ApkScanner.drawableToPngBytes(holder.logo.getDrawable()));
		bean.setPageName(game.C_APPURL);
		bean.setGamestate(0);
		bean.setC_id(game.C_ID);
		adapter.fragment.userDao.updateGameRecently(bean);
		
		//开始进入游戏
		//进入选中item游戏
		Intent intent = new Intent(adapter.fragment.getActivity(), Game_H5_bullet_Mark.class);
		intent.putExtra("url", game.C_APPURL);
		Log.e("tag","cid="+game.C_ID);
		// gameid is sent as a String, so the receiving activity must read it as a String.
		intent.putExtra("gameid", String.valueOf(game.C_ID));
		adapter.fragment.startActivity(intent);
		
		try {
			StatisticsReporter.getInstance().reportUserBehavior(adapter.fragment.getActivity(), adapter.fragment.userDao.getuid(),bean.getC_id(), null, "2", "4");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
