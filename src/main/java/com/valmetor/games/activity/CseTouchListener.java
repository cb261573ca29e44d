/*
 * On ACTION_UP, selects position getCount() in a Game_CSE_Activity's message list; returning false
 * leaves the event unconsumed so the touched view still handles it.
 */
package com.valmetor.games.activity;

import android.view.MotionEvent;
import android.view.View;

class CseTouchListener implements View.OnTouchListener {

    final Game_CSE_Activity owner;

    CseTouchListener(Game_CSE_Activity activity) {
        owner = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                owner.messageList.setSelection(owner.messageAdapter.getCount());
                break;
        }
        return false;
    }
}
