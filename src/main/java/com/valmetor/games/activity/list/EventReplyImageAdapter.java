/*
 * Lists image URLs as rows and loads each one into a freshly inflated row through the shared image
 * loader. setData supplies the context and the list and then refreshes the view. It must be called
 * before the list asks for a count, since urls starts null.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class EventReplyImageAdapter extends BaseAdapter {
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<String> urls;
    /**
     * The app logo shows while loading, for an empty URL and on failure. Images are scaled to the
     * exact view size, decoded as RGB_565 and cached on disk only.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .bitmapConfig(Bitmap.Config.RGB_565)
    .imageScaleType(ImageScaleType.EXACTLY)
    .showImageForEmptyUri(R.drawable.app_logo)
    .showImageOnFail(R.drawable.app_logo)
    .showStubImage(R.drawable.app_logo)
    .cacheInMemory(false)		
    .cacheOnDisc(true)		
    .build(); 
    public void setData(Context context, List<String> urls) {
	this.context = context;
	this.urls = urls;
	notifyDataSetChanged();
    }
    @Override
    public int getCount() {
	return urls.size();
    }
    @Override
    public Object getItem(int position) {
	// Returns the position itself rather than the URL.
	return position;
    }
    @Override
    public long getItemId(int position) {
	return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// Every call inflates a new row and ignores convertView, so no row is reused.
	convertView = LayoutInflater.from(context).inflate(R.layout.item_event_detail_activity_reply, null, false);
	ImageView imageView = (ImageView)convertView.findViewById(R.id.iv_lv_event_detail);
	imageLoader.displayImage(urls.get(position), imageView, displayOptions);
	return convertView;
    }
}
