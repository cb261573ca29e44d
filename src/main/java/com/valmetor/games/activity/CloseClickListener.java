/*
 * Click handler that closes the welfare screen by finishing the Game_My_Welfare_FragmentActivity
 * it was built with.
 */
package com.valmetor.games.activity;

import android.view.View;

/**
 * 点击关闭的事件
 */
class CloseClickListener implements View.OnClickListener {
    final Game_My_Welfare_FragmentActivity activity;

    CloseClickListener(Game_My_Welfare_FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
