/*
 * Feeds a GridView with item cells built from a list of BUY_Type_Bean. setBeans stores the list
 * and triggers a refresh, after which the grid pulls the count and the cells. getView fills each
 * cell's image, name and rating from one bean. Images load through the shared ImageLoader
 * singleton using the options below. The constructor hooks that loader's pause-on-scroll listener
 * onto the grid, so loading waits while the user drags.
 */
package com.net.mokeyandroid.main.buy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.net.mokeyandroid.main.buy.view.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

public class BuyHomeCommodityGridAdapter extends BaseAdapter {

	Activity activity;
	GridView gridView;
	private List<BUY_Type_Bean> beans;
	/**
	 * Universal Image Loader needs this process-wide singleton to be configured elsewhere before
	 * displayImage is first called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 图片加载选项，默认图片均为 app_logo
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.app_logo)
	.showImageForEmptyUri(R.drawable.app_logo)
	.showImageOnFail(R.drawable.app_logo)
	.cacheInMemory(false)
	.cacheOnDisc(true)
	.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
	.build();

	public BuyHomeCommodityGridAdapter(Activity activity, GridView gridView) {
		super();
		this.activity = activity;
		this.gridView = gridView;
		// These arguments pause loading during touch scrolling but not during a fling. They also
		// replace any scroll listener already set on the grid.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true,false));
	}

/**
 * A null list is ignored and the previous list is kept, but the grid is still notified, so it
 * redraws.
 */
public void setBeans(List<BUY_Type_Bean> beans) {
	if (beans!=null) {
		this.beans = beans;
	}
   
	notifyDataSetChanged();
}

@Override
public int getCount() {
	// beans is read directly here, so setBeans must have been given a non-null list before the
	// grid asks for a count.
	return beans.size();
}

@Override
public Object getItem(int position) {
	return beans.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	BUY_Type_Bean bean = beans.get(position);
	ViewHolder holder;
	if (convertView==null) {
		convertView = LayoutInflater.from(activity).inflate(R.layout.commodity_gridview, parent, false);
		holder = new ViewHolder();
		holder.imageView = (SelectableRoundedImageView) convertView.findViewById(R.id.commodity_image);
		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
		holder.nameView = (TextView) convertView.findViewById(R.id.commodity_name);
		convertView.setTag(holder);
	}else {
		holder = (ViewHolder) convertView.getTag();
	}
	
	// 复用的视图也要按当前条目重新加载图片
	imageLoader.displayImage(bean.getC_IMG1(), holder.imageView, displayOptions);
	holder.nameView.setText(bean.getC_NAME());
	// A null or empty rank shows zero stars. Otherwise the text is parsed, so "3.5" gives three
	// and a half stars, and non-numeric text throws NumberFormatException.
	holder.ratingBar.setRating(TextUtils.isEmpty(bean.getC_RANK()) ? 0 : Float.valueOf(bean.getC_RANK()));
	return convertView;
}

class ViewHolder {
	 SelectableRoundedImageView imageView;
	TextView nameView;
	 RatingBar ratingBar;
}

}
