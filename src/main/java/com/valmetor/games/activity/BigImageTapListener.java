/*
 * Closes the big-image activity when the photo view is tapped, using a fade-in and scale-out
 * transition.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.valmetor.games.view.photo.OnViewTapListener;
import com.net.mokeyandroid.R;

class BigImageTapListener implements OnViewTapListener {
    final Game_BigImgActivity activity;

    BigImageTapListener(final Game_BigImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
        // Called after finish() so that this exit uses these two animations.
        activity.overridePendingTransition(R.anim.alpha_action_in,
                R.anim.scale_action_out);
    }
}
