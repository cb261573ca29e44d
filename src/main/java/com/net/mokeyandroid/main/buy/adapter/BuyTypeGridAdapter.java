/*
 * Backs a GridView of shop categories. Each cell shows a bean's logo through the shared
 * ImageLoader and its name. The constructor stores the caller's list and display options, and
 * makes the grid pause image loading while it is scrolled. Cells are recycled through a view
 * holder stored in each view's tag.
 */
package com.net.mokeyandroid.main.buy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class BuyTypeGridAdapter extends BaseAdapter {
    Activity context;
    GridView gridView;
    /**
     * This list is replaced by the caller's list in the constructor, so the adapter reads that
     * same list.
     */
    private List<BUY_Type_Bean> items = new ArrayList();
    /**
     * These defaults are overwritten by the constructor's options argument. They take effect only
     * if that argument is this same set of options.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public BuyTypeGridAdapter(Activity context, DisplayImageOptions options, GridView gridView, List<BUY_Type_Bean> items) {
        this.context = context;
        this.options = options;
        this.gridView = gridView;
        // The list is kept by reference. Changes the caller makes, such as BuyTypeLoadCallback
        // refilling typeList, show up after notifyDataSetChanged.
        this.items = items;
        // Loading pauses while the grid is dragged (true) but not during a fling (false).
        gridView.setOnScrollListener(new PauseOnScrollListener(this.imageLoader, true, false));
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not C_ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyTypeViewHolder holder;
        BUY_Type_Bean bean = this.items.get(position);
        String url = bean.getC_LOGO();
        // A new cell is inflated only when none is offered for reuse. Otherwise the holder from
        // its tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.buytypeadapter, parent, false);
            holder = new BuyTypeViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.buytype_imageview);
            holder.name = (TextView) convertView.findViewById(R.id.buytype_name);
            convertView.setTag(holder);
        } else {
            holder = (BuyTypeViewHolder) convertView.getTag();
        }
        // The loader is called on every bind, so a recycled cell gets the new row's logo. An empty
        // or failed URL shows the stub image from the options.
        this.imageLoader.displayImage(url, holder.image, this.options);
        holder.name.setText(bean.getC_NAME());
        return convertView;
    }

    class BuyTypeViewHolder {
        ImageView image;
        TextView name;
    }
}
