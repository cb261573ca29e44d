/*
 * Lists games with a logo, a title line filled from C_NAME and a second line filled from GNAME,
 * reusing the same row layout as GameInformationListAdapter. The list is fixed at construction and
 * read directly by getCount, getItem and getView, so it must not be null. Row views are recycled
 * with a holder in the tag. Every call rebinds the image and both texts, so a recycled row shows
 * no stale values.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class GameNameListAdapter extends BaseAdapter {
    private List<Game_Information_Bean> items = new ArrayList<Game_Information_Bean>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The logo is cached on disk only and drawn through RoundedBitmapDisplayer with the radius
     * given. The app logo covers loading, an empty URL and failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

    Context context;

    public GameNameListAdapter(Context context, List<Game_Information_Bean> items) {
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
        GameNameListViewHolder gameStrategyListViewHolder;
        Game_Information_Bean item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.game_strategy_list_adapter_layout, parent,
                    false);
            gameStrategyListViewHolder = new GameNameListViewHolder();
            gameStrategyListViewHolder.name = (TextView) convertView.findViewById(R.id.game_strategy_name);
            gameStrategyListViewHolder.logo = (ImageView) convertView.findViewById(R.id.game_strategy_logo);
            gameStrategyListViewHolder.title = (TextView) convertView.findViewById(R.id.game_strategy_title);
            convertView.setTag(gameStrategyListViewHolder);
        } else {
            gameStrategyListViewHolder = (GameNameListViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(item.getC_LOGOURL(), gameStrategyListViewHolder.logo, displayOptions);
        // The holder's title field points at the game_strategy_title view, so C_NAME lands there
        // and GNAME lands in game_strategy_name.
        gameStrategyListViewHolder.title.setText(item.getC_NAME());
        gameStrategyListViewHolder.name.setText(item.getGNAME());
        return convertView;
    }

    class GameNameListViewHolder {
        TextView name;
        TextView title;
        ImageView logo;
    }
}
