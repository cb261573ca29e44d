/*
 * Shows a list of GameEventListDetailBean entries, each row with an image and two text fields. The
 * owner must call setData with the list and a Context before the adapter is used, because getCount
 * and getView read both directly. setData does not call notifyDataSetChanged, so the caller must
 * refresh the list after replacing the data.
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

import com.valmetor.games.bean.GameEventListDetailBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class EventDetailAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<GameEventListDetailBean> events;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Images are decoded as RGB_565, with no in-memory cache and a disk cache. The builder keeps
     * the last value set, so the second imageScaleType call leaves IN_SAMPLE_INT in effect rather
     * than EXACTLY.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo)
            .showStubImage(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();


    public void setData(ArrayList<GameEventListDetailBean> events, Context context){
        this.events = events;
        this.context = context;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself boxed as an Integer, not the bean, so a caller wanting the
        // event must read it from its own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EventViewHolder viewHolder;
        if (convertView==null){
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's XML root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_event_detail_layout, null);
            viewHolder = new EventViewHolder();
            viewHolder.gameName = (ImageView) convertView.findViewById(R.id.iv_item_event_list_detail);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_event_list_detail);
            viewHolder.logo = (TextView) convertView.findViewById(R.id.event_collection_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }
        // The fields are rebound on every call, recycled or new, so each row shows the event at
        // its current position. gameName receives the image and logo receives the C_GNAME text.
        GameEventListDetailBean event = events.get(position);

        viewHolder.logo.setText(event.C_GNAME);
        viewHolder.title.setText(event.C_NAME);
        imageLoader.displayImage(event.C_LOGOURL, viewHolder.gameName, displayOptions);
        return convertView;
    }

    class EventViewHolder{
        ImageView gameName;
        TextView title;
        TextView logo;
    }
}
