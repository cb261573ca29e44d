/*
 * Lists game information entries with a name, a date and a logo, reusing each row view through a
 * holder kept in its tag. Unlike GameInformationAdapter it has no setItems, so the list passed to
 * the constructor is the only source. That list must be non-null, as getCount reads its size.
 * Logos are loaded through the shared image loader with options that cache neither in memory nor
 * on disk.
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

import java.util.ArrayList;
import java.util.List;

public class GameInformationListAdapter extends BaseAdapter {
    private List<Game_Information_Bean> items = new ArrayList<Game_Information_Bean>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * IN_SAMPLE_INT decodes with a whole-number subsampling factor. A 400 pixel wide image shown
     * in a 150 pixel view is read at a factor of 2, giving 200 pixels, and RGB_565 then halves the
     * bytes per pixel.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    Context context;

    public GameInformationListAdapter(Context context, List<Game_Information_Bean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameInformationListViewHolder gameStrategyListViewHolder;
        Game_Information_Bean item = items.get(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the item layout's width and height
            // take effect without adding the view, which the list view attaches itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.game_strategy_list_adapter_layout, parent,
                    false);
            gameStrategyListViewHolder = new GameInformationListViewHolder();
            gameStrategyListViewHolder.name = (TextView) convertView.findViewById(R.id.game_strategy_name);
            gameStrategyListViewHolder.logo = (ImageView) convertView.findViewById(R.id.game_strategy_logo);
            gameStrategyListViewHolder.date = (TextView) convertView.findViewById(R.id.game_strategy_title);
            convertView.setTag(gameStrategyListViewHolder);
        } else {
            gameStrategyListViewHolder = (GameInformationListViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(item.getC_LOGOURL(), gameStrategyListViewHolder.logo, displayOptions);
        gameStrategyListViewHolder.name.setText(item.getC_NAME());
        gameStrategyListViewHolder.date.setText(item.getC_DATE());
        return convertView;
    }

    class GameInformationListViewHolder {
        TextView name;
        TextView date;
        ImageView logo;
    }
}
