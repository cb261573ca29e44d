/*
 * Shows picked bitmaps as square thumbnails in a grid, and tapping any thumbnail deletes it
 * through PictureDeleteListener. setData keeps the caller's list object itself, so deletions
 * change that list too. setData must run before getCount.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.net.mokeyandroid.R;

import java.util.List;

public class PictureGridAdapter extends BaseAdapter {
    private Context context;
    List<Bitmap> bitmaps;
    public void setData(List<Bitmap> list, Context context) {
	this.bitmaps = list;
	this.context = context;
	notifyDataSetChanged();
    }
	@Override
	public int getCount() {
	    return bitmaps.size();
	}
	@Override
	public Object getItem(int position) {
	    return position;
	}
	@Override
	public long getItemId(int position) {
	    return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    convertView = LayoutInflater.from(context).inflate(
		    R.layout.item_gridview_event_detail_message_picture_layout,
		    null, false);
	    ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_gv_item_event_Detail);
	    // extractThumbnail centre-crops to a 328 dp square, so every cell gets the same size
	    // whatever the shape of the source.
	    Bitmap drawable = ThumbnailUtils.extractThumbnail(bitmaps.get(position), (int)dpToPx(328), (int)dpToPx(328));
	    imageView.setBackgroundDrawable(new BitmapDrawable(drawable));
	    imageView.setOnClickListener(new PictureDeleteListener(this, position));
	    return convertView;
	}
	public float dpToPx(float dp) {
	    // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 1 dp gives
	    // 2.0 and so 2 pixels rather than the truncated 1; 328 dp gives 492.
	    return (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
