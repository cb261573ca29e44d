/*
 * Runs the search in BuyFragmentActivity when Enter reaches the search field, hiding the soft
 * keyboard first if the input method is active.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索关键字监听
 */
class SearchKeyListener implements View.OnKeyListener {

    final BuyFragmentActivity activity;

    SearchKeyListener(BuyFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (((keyCode == KeyEvent.KEYCODE_ENTER) )){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            activity.searchGoods();
            // Returning true consumes Enter; every other key returns false and goes on to normal
            // handling.
            return true;
        }
        return false;
    }
}
