/*
 * Lists promoted games. Each row shows the logo, the game name in the title view and C_GNAME in
 * the name view. Rows are recycled through a PromotionViewHolder kept in the view tag, so child
 * views are looked up only when a row is first inflated.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PromotionAdapter extends BaseAdapter {
    List<Game_New_Bean> games;
    Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The app logo shows while loading, for an empty URL and on failure. Images are cached on disk
     * only and drawn with square corners.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.app_logo)
    .showImageForEmptyUri(R.drawable.app_logo)
    .showImageOnFail(R.drawable.app_logo)
    .cacheInMemory(false)
    .cacheOnDisc(true)
    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
    .build();
    public PromotionAdapter(Context context, List<Game_New_Bean> games) {
	this.context = context;
	this.games = games;
    }

    @Override
    public int getCount() {
	return games.size();
    }



    @Override
    public long getItemId(int position) {
	return 0;
    }
    @Override
    public Object getItem(int position) {
	return games.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	PromotionViewHolder holder;
	Game_New_Bean bean = games.get(position);
	if (convertView == null) {
	    // Inflating against the parent without attaching lets the row take the list's layout
	    // parameters, while the list adds the view itself.
	    convertView = LayoutInflater.from(context).inflate(R.layout.all_search_promotion_adapter_layout, parent, false);
	    holder = new PromotionViewHolder();
	    holder.titleText = (TextView) convertView.findViewById(R.id.promotion_title_text);
	    holder.nameText = (TextView)convertView.findViewById(R.id.promotion_name_text);
	    holder.imageView = (ImageView)convertView.findViewById(R.id.promotion_img);
	    convertView.setTag(holder);
	}else {
	    holder = (PromotionViewHolder)convertView.getTag();
	}

	// Every field is set on each bind, because a recycled row still shows the previous game until
	// it is overwritten.
	imageLoader.displayImage(bean.getC_LOGOURL(), holder.imageView, displayOptions);
	holder.titleText.setText(bean.getC_NAME());
	holder.nameText.setText(bean.getC_GNAME());
	return convertView;
    }
    class PromotionViewHolder {
	TextView titleText;
	TextView nameText;
	ImageView imageView;
    }
}
