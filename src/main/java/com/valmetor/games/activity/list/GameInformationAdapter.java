/*
 * Shows game information entries as rows with a logo loaded from a URL, a name and a date. The
 * list given to the constructor or to setItems is held by reference and read on every getCount and
 * getView call. getItem and getBean both return the entry at a position. Each row view is inflated
 * once and then recycled, with a view holder stored in its tag so that rebinding skips the view
 * lookups.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.games.bean.Game_Information_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GameInformationAdapter extends BaseAdapter {
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 decodes at 2 bytes per pixel instead of 4, so a 200 by 200 logo takes 80,000 bytes
     * rather than 160,000. Images are kept on disk but not in memory, and the app logo stands in
     * while loading, for an empty URL and on failure.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .showStubImage(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true).build();
    private List<Game_Information_Bean> items;

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    public GameInformationAdapter(Context context, List<Game_Information_Bean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null list is ignored, leaving the old entries in place and skipping the refresh.
     */
    public void setItems(List<Game_Information_Bean> items) {
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Game_Information_Bean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Game_Information_Bean gameStrateBean = items.get(position);
        GameInformationViewHolder gStrategyViewHolder;
        if (convertView == null) {
            // Inflating with a null root drops the layout parameters set on the item layout's root
            // element.
            convertView = LayoutInflater.from(context).inflate(R.layout.game_information_item, null, false);
            gStrategyViewHolder = new GameInformationViewHolder();
            gStrategyViewHolder.image = (ImageView) convertView.findViewById(R.id.game_information_img);
            gStrategyViewHolder.title = (TextView) convertView.findViewById(R.id.game_information_title);
            gStrategyViewHolder.date = (TextView) convertView.findViewById(R.id.game_information_date);
            convertView.setTag(gStrategyViewHolder);
        } else {
            gStrategyViewHolder = (GameInformationViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(gameStrateBean.getC_LOGOURL(), gStrategyViewHolder.image, displayOptions);
        gStrategyViewHolder.title.setText(gameStrateBean.getC_NAME());
        gStrategyViewHolder.date.setText(gameStrateBean.getC_DATE());
        return convertView;
    }

    class GameInformationViewHolder {
        ImageView image;
        TextView title;
        TextView date;
    }
}
