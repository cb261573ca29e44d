/*
 * Opens the game detail screen for one search result row. Each instance captures the row's
 * GameAppInfo, and a click starts GamesAppDetail from the adapter's searchActivity with the game's
 * C_ID as the "gid" extra.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.bean.GameAppInfo;

/**
 * 游戏列表项点击监听器 - 点击游戏列表项时跳转到详情页面
 */
class AppDetailClickListener implements View.OnClickListener {
    /** 关联的适配器 */
    final Game_Search.SearchResultAdapter adapter;
    /** 当前游戏的应用信息 */
    private final GameAppInfo appInfo;

    /**
     * 构造函数
     * 
     * @param adapter   关联的适配器
     * @param appInfo   当前游戏的应用信息
     */
    AppDetailClickListener(Game_Search.SearchResultAdapter adapter, GameAppInfo appInfo) {
        // Both fields are final and set once, so a click always opens the game the row held when
        // this listener was built.
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        // 跳转到游戏详情页面
        Intent intent = new Intent(this.adapter.searchActivity, GamesAppDetail.class);
        intent.putExtra("gid", this.appInfo.C_ID);
        this.adapter.searchActivity.startActivity(intent);
    }
}
