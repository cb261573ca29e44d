/*
 * Shows game types as rows with a picture and a name, the picture loaded from each type's C_LOGO
 * value. The adapter starts with no list, so setItems must be called with a non-null list before
 * the adapter is attached, since getCount reads the list's size. Rows are recycled with a holder
 * in the view tag.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.games.bean.Game_Types_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GameTypesAdapter extends BaseAdapter {
    private List<Game_Types_Bean> items;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Logos are cached on disk only and drawn through RoundedBitmapDisplayer with the radius
     * given. The app logo fills in while loading, for an empty URL and on failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    private Context context;

    public GameTypesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * Unlike the other adapters here, the refresh runs even when the argument is null, in which
     * case it redraws the previous list.
     */
    public void setItems(List<Game_Types_Bean> items) {
        if (items != null) {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Game_Types_Bean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Game_Types_Bean game_TypeBean = items.get(position);
        GameTypesViewHolder gTypesViewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the row layout's own width and
            // height.
            convertView = LayoutInflater.from(context).inflate(R.layout.game_types_item, parent, false);
            gTypesViewHolder = new GameTypesViewHolder();

            gTypesViewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_types_pic);
            gTypesViewHolder.name = (TextView) convertView.findViewById(R.id.tv_types_name);
            convertView.setTag(gTypesViewHolder);
        } else {
            gTypesViewHolder = (GameTypesViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(game_TypeBean.getC_LOGO(), gTypesViewHolder.picture, displayOptions);
        gTypesViewHolder.name.setText(game_TypeBean.getC_NAME());
        return convertView;
    }

    class GameTypesViewHolder {
        ImageView picture;
        TextView name;
    }
}
