/*
 * Routes clicks for a Game_CSE_Activity by view id: the send button sends the typed text, the
 * image button opens the gallery and the back button finishes the activity. Other ids are ignored.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class CseClickListener implements View.OnClickListener {

    final Game_CSE_Activity owner;

    CseClickListener(Game_CSE_Activity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_text:
                owner.sendTextMessage();
                break;
            case R.id.image:
                owner.openGallery();
                break;
            case R.id.common_lv_back:
                owner.finish();
                break;
            default:
                break;
        }
    }
}
