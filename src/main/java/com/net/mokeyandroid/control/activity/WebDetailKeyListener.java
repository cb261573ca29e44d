/*
 * Closes the activity's popup window on keyCode 4, which is KeyEvent.KEYCODE_BACK, and consumes
 * that event. Every other key returns false so normal key handling continues.
 */
package com.net.mokeyandroid.control.activity;

import android.view.KeyEvent;
import android.view.View;

    // 键盘监听事件侦听
    class WebDetailKeyListener implements View.OnKeyListener {

        final WebDetailActivity outer;

        WebDetailKeyListener(WebDetailActivity webDetailActivity) {
            outer = webDetailActivity;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == 4) {
                outer.popupWindow.dismiss();
                return true;
            } else {
                return false;
            }
        }
    }
