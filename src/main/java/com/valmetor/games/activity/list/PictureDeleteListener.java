/*
 * Deletes a picked picture when it is tapped. It removes the bitmap at its position from the
 * grid's list, removes the same index through GameEventDetailReplyActivity.removeImage to keep the
 * two in step, and then refreshes the grid.
 */
package com.valmetor.games.activity.list;

import android.view.View;

import com.valmetor.games.activity.GameEventDetailReplyActivity;

class PictureDeleteListener implements View.OnClickListener {
    private final int position;
    final PictureGridAdapter owner;
    PictureDeleteListener(PictureGridAdapter pictureGridAdapter, int position) {
        owner = pictureGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.bitmaps.remove(position);
        GameEventDetailReplyActivity.removeImage(position);
        // Refreshing rebuilds every row, so the pictures after the removed one get listeners with
        // their new, shifted positions.
        owner.notifyDataSetChanged();
    }
}
