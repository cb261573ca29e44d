/*
 * Listens to the dialog opened by showRatingDialog. Only onRated acts: it clears the shown
 * comment, sets the bar to the new rating, and re-runs the statistics, review and user-rating
 * requests so the screen reflects the new rating.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

class RatingDialogCallback implements GameDialogListener {
    final GameCommentFragment fragment;

    RatingDialogCallback(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onPrimaryClick() {

    }

    @Override
    public void onSecondaryClick() {

    }

    @Override
    public void onRated(int rating) {
        fragment.tvUserComment.setText("");
        fragment.rbUserGrade.setRating(rating);
        fragment.loadGameStats();
        fragment.loadComments();
        fragment.loadUserGrade();
    }
}
