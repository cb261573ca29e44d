/*
 * Binds a list of Game_New_Bean entries to rows of the activities list. Recycled rows are reused
 * through a holder kept in the view tag. Each bound row loads its logo through the shared
 * ImageLoader and fills two text fields from the bean. It also gets a fresh ActivityClickListener
 * on the collection layout, which opens the event detail screen for that bean.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
*
* 活动列表listview adapter
*
* */
public class ActivitiesAdapter extends BaseAdapter {
    Context context;
    List<Game_New_Bean> items;

    public ActivitiesAdapter(Context context, List<Game_New_Bean> items) {
        super();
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
        // Returns 0 for every position, and stable ids are not declared, so callers that need the
        // row's data should use getItem instead.
        return 0;
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Shows the app logo while loading, for an empty URL and on failure. Images are cached on disk
     * only, and the rounded displayer with radius 0 draws them without rounding.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ActivityViewHolder viewHolder;
        Game_New_Bean dataItem = items.get(position);
        // A null convertView means there is no recycled row. A new one is inflated with parent for
        // layout params but not attached to it, and its child views are looked up once and stored
        // in the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activities_adapter_layout, parent, false);
            viewHolder = new ActivityViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.activities_text);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.activities_list_image);
            viewHolder.eventFlag = (ImageView) convertView.findViewById(R.id.event_old);
            viewHolder.name = (TextView) convertView.findViewById(R.id.activities_collection_text);
            viewHolder.collectLayout = (RelativeLayout) convertView.findViewById(R.id.activities_collection_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActivityViewHolder) convertView.getTag();
        }

            // Logo, name and title are set on every call, recycled row or not, so a reused row
            // never keeps the previous bean's data.
            imageLoader.displayImage(dataItem.getC_LOGOURL(), viewHolder.logo, displayOptions);
        viewHolder.name.setText(dataItem.getC_NAME());
        viewHolder.title.setText(dataItem.getC_GNAME());
        // A new listener per bind ties the click to the bean at this position, since the recycled
        // row may have belonged to another bean.
        viewHolder.collectLayout.setOnClickListener(new ActivityClickListener(this, dataItem));
        return convertView;
    }

    /**
     * Caches the child views found at inflation so rebinding a recycled row skips findViewById.
     */
    class ActivityViewHolder {
        TextView title;
        ImageView logo;
        ImageView eventFlag;
        TextView name;
        RelativeLayout collectLayout;
    }
}
