/*
 * Logs each rating change on the comment dialog's bar; it changes neither the dialog nor the grade
 * it sends.
 */
package com.valmetor.games.dialog;

import android.util.Log;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CommentDialog dialog;

    RatingChangeListener(CommentDialog commentDialog) {
        dialog = commentDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float arg1, boolean fromUser) {
        Log.e("tag", "arg1tagtagtag===tag====" + arg1);
    }
}
