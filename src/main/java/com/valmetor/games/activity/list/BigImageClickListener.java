/*
 * Opens the full-size picture viewer when a chat message's image is tapped, passing the image, the
 * sender name and a tag of 0.
 */
package com.valmetor.games.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valmetor.games.activity.Game_BigImgActivity;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

class BigImageClickListener implements View.OnClickListener {
    private final Game_New_Bean bean;
    final GameChatAdapter owner;
    
    BigImageClickListener(GameChatAdapter gameChatAdapter, Game_New_Bean bean) {
        owner = gameChatAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, Game_BigImgActivity.class);
        intent.putExtra("picurls", bean.getC_IMG());
        intent.putExtra("name", bean.getC_NAME());
        intent.putExtra("tag", 0);
        // The adapter's context must be an Activity, because the next line casts it to one to
        // apply the scale-in, fade-out transition.
        owner.context.startActivity(intent);
        ((Activity)owner.context).overridePendingTransition(R.anim.scale_action_in, R.anim.alpha_action_out);
    }
}
