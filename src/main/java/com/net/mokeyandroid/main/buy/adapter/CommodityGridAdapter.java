/*
 * Backs a product grid that shows each bean's image, name and star rating. It can be built on a
 * plain GridView or on a CommonGridView, and either one gets a scroll listener that pauses image
 * loading while scrolling. The caller's list and options are used directly. Cells are recycled
 * with a view holder kept in each view's tag.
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

import com.example.ichujian.view.CommonGridView;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.net.mokeyandroid.main.buy.view.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CommodityGridAdapter extends BaseAdapter {
    /**
     * Only one of commonGridView and gridView is set, depending on which constructor ran; the
     * other stays null.
     */
    CommonGridView commonGridView;
    Activity context;
    GridView gridView;
    private List<BUY_Type_Bean> items = new ArrayList();
    /**
     * These defaults are replaced by the options passed to either constructor.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public CommodityGridAdapter(Activity context, GridView gridView, List<BUY_Type_Bean> items, DisplayImageOptions options) {
        this.context = context;
        this.options = options;
        this.gridView = gridView;
        // The list is shared with the caller. CommodityActivity's items, for example, grows by
        // whole pages and is redrawn through notifyDataSetChanged.
        this.items = items;
        gridView.setOnScrollListener(new PauseOnScrollListener(this.imageLoader, true, false));
    }

    /**
     * The same as the GridView constructor, but for a CommonGridView.
     */
    public CommodityGridAdapter(Activity context, CommonGridView commonGridView, List<BUY_Type_Bean> items, DisplayImageOptions options) {
        this.context = context;
        this.options = options;
        this.commonGridView = commonGridView;
        this.items = items;
        // Loading pauses while the grid is dragged but not during a fling.
        commonGridView.setOnScrollListener(new PauseOnScrollListener(this.imageLoader, true, false));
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
        // The id is the position, not the product's C_ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommodityViewHolder holder;
        BUY_Type_Bean bean = this.items.get(position);
        String url = bean.getC_IMG();
        // A cell is inflated only when none can be reused. A reused cell takes its holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.commodity_gridview, parent, false);
            holder = new CommodityViewHolder();
            holder.image = (SelectableRoundedImageView) convertView.findViewById(R.id.commodity_image);
            holder.name = (TextView) convertView.findViewById(R.id.commodity_name);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
            convertView.setTag(holder);
        } else {
            holder = (CommodityViewHolder) convertView.getTag();
        }
        // The image is rebound on every call, so recycled cells show the current product.
        this.imageLoader.displayImage(url, holder.image, this.options);
        holder.name.setText(bean.getC_NAME());
        // An empty or null C_RANK gives 0 stars, and "3.5" gives 3.5. Any other non-numeric text
        // throws NumberFormatException while the cell is drawn.
        holder.ratingBar.setRating(TextUtils.isEmpty(bean.getC_RANK()) ? 0 : Float.valueOf(bean.getC_RANK()));
        return convertView;
    }

    class CommodityViewHolder {
        SelectableRoundedImageView image;
        TextView name;
        RatingBar ratingBar;
    }
}
