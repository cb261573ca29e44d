/*
 * Shows game event entries, each as a row with a logo, a name and a date, on the same pattern as
 * GameInformationAdapter but over Game_On_EventBean. The entry list comes from the constructor and
 * can be swapped by setItems, which triggers a refresh. getItem, getBean and getView all index
 * into whichever list is current. Positions double as item ids, so an id can refer to a different
 * entry once the list is replaced.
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

import com.valmetor.games.bean.Game_On_EventBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GameOnEventAdapter extends BaseAdapter {
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Logos are decoded as RGB_565 and scaled to the exact view size, and they are stored on disk
     * but not in memory. The app logo shows during loading, for an empty URL and on failure.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .showStubImage(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true).build();
    private List<Game_On_EventBean> items;

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    public GameOnEventAdapter(Context context, List<Game_On_EventBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Null is ignored without a refresh, so the old entries stay on screen.
     */
    public void setItems(List<Game_On_EventBean> items) {
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Game_On_EventBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Game_On_EventBean gameOnEventBean = items.get(position);
        GameOnEventViewHolder gOnEventViewHolder;
        if (convertView == null) {
            // The item layout's ids reuse the game_strategy names. A null root means the layout
            // parameters on the layout's own root element are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.game_on_event_item, null, false);
            gOnEventViewHolder = new GameOnEventViewHolder();
            gOnEventViewHolder.image = (ImageView) convertView.findViewById(R.id.game_strategy_img);
            gOnEventViewHolder.title = (TextView) convertView.findViewById(R.id.game_strategy_title);
            gOnEventViewHolder.date = (TextView) convertView.findViewById(R.id.game_strategy_date);
            convertView.setTag(gOnEventViewHolder);
        } else {
            gOnEventViewHolder = (GameOnEventViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(gameOnEventBean.getC_LOGOURL(), gOnEventViewHolder.image, displayOptions);
        gOnEventViewHolder.title.setText(gameOnEventBean.getC_NAME());
        gOnEventViewHolder.date.setText(gameOnEventBean.getC_DATE());
        return convertView;
    }

    class GameOnEventViewHolder {
        ImageView image;
        TextView title;
        TextView date;
    }
}
