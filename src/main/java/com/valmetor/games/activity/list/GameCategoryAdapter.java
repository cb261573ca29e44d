/*
 * Backs a list of game categories. Each row shows a category name, and the chosen row is painted
 * white while the rest use the c51 color resource. setData must supply the context and the list
 * before the adapter is attached.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.games.bean.Game_Types_Bean;
import com.net.mokeyandroid.R;

import java.util.List;

public class GameCategoryAdapter extends BaseAdapter {

    private List<Game_Types_Bean> items;
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until another position is set.
     */
    private int selectedPosition;

    public void setData(Context context, List<Game_Types_Bean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the index, so the highlight moves only when the list view rebinds its rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GameCategoryViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_activity_games_category, null, false);
            holder = new GameCategoryViewHolder();
            holder.name = (TextView) view.findViewById(R.id.tv_item_activity_games_category);

            view.setTag(holder);
        } else {
            holder = (GameCategoryViewHolder) view.getTag();
        }
        Game_Types_Bean itemTypes = items.get(i);
        holder.name.setText(itemTypes.getC_NAME());

        // Both branches set the background because a recycled row keeps the color from its earlier
        // position.
        if(selectedPosition == i){
            view.setBackgroundColor(Color.WHITE);
        }else{
            view.setBackgroundResource(R.color.c51);
        }

        return view;
    }

    class GameCategoryViewHolder {
        ImageView icon;
        TextView name;
    }
}
