/*
 * Renders strategy entries as rows with a logo, a name and a date for a StrategyFragment, which
 * also supplies the context for inflating rows. The list can be replaced with setItems, which
 * refreshes the view. getItem, getBean and getView all read the current list by position. Rows are
 * recycled through a holder in each view's tag, and each bind resets the image and both texts.
 */
package com.valmetor.games.activity.list;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.games.activity.StrategyFragment;
import com.valmetor.games.bean.Game_StrategyBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GameStrategyAdapter extends BaseAdapter {
    /**
     * Held instead of a Context, so the activity is looked up each time a row is inflated.
     */
    private StrategyFragment fragment;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .showStubImage(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true).build();
    private List<Game_StrategyBean> items;

    public GameStrategyAdapter(StrategyFragment fragment, List<Game_StrategyBean> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * A null list leaves the current entries in place and skips notifyDataSetChanged.
     */
    public void setItems(List<Game_StrategyBean> items) {
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Game_StrategyBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Game_StrategyBean gameStrateBean = items.get(position);
        GameStrategyViewHolder gStrategyViewHolder;
        if (convertView == null) {
            // getActivity returns null while the fragment is detached, so new rows can only be
            // inflated while it is attached to an activity.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.game_stratege_item, null, false);
            gStrategyViewHolder = new GameStrategyViewHolder();

            gStrategyViewHolder.image = (ImageView) convertView.findViewById(R.id.game_strategy_img);
            gStrategyViewHolder.title = (TextView) convertView.findViewById(R.id.game_strategy_title);
            gStrategyViewHolder.date = (TextView) convertView.findViewById(R.id.game_strategy_date);
            convertView.setTag(gStrategyViewHolder);
        } else {
            gStrategyViewHolder = (GameStrategyViewHolder) convertView.getTag();
        }

        // The app logo from displayOptions appears while the URL loads, so a recycled row does not
        // keep its old picture in the meantime.
        imageLoader.displayImage(gameStrateBean.getC_LOGOURL(), gStrategyViewHolder.image, displayOptions);
        gStrategyViewHolder.title.setText(gameStrateBean.getC_NAME());
        gStrategyViewHolder.date.setText(gameStrateBean.getC_DATE());
        return convertView;
    }

    class GameStrategyViewHolder {
        ImageView image;
        TextView title;
        TextView date;
    }
}
