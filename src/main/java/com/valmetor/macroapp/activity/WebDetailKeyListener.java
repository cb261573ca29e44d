/*
 * Dismisses MacroApp_WebDetail's popup menu and consumes the key when the back key (code 4)
 * reaches the popup's view; other keys pass through unhandled.
 */
package com.valmetor.macroapp.activity;

import android.view.KeyEvent;
import android.view.View;

class WebDetailKeyListener implements View.OnKeyListener {
    final MacroApp_WebDetail detail;

    WebDetailKeyListener(MacroApp_WebDetail detail) {
        this.detail = detail;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == 4) {
            this.detail.menuPopup.dismiss();
            handled = true;
        }

        return handled;
    }
}
