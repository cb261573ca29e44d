/*
 * Forwards a click to the CommonlUseChoseView's gridItemClickCallback, passing the view's item as
 * read at click time, not at construction.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

class ChoseViewClickListener implements View.OnClickListener {
    final CommonlUseChoseView choseView;

    ChoseViewClickListener(CommonlUseChoseView chosevVew) {
        this.choseView = chosevVew;
    }

    @Override
    public void onClick(View v) {
        choseView.gridItemClickCallback.onClick(choseView.item);
    }
}
