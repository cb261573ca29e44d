/*
 * Binds a list of app entries to rows showing rank, logo, name, favorite count, description and a
 * collect button. setAppList stores the list and builds collectedMap, a per-position record of
 * whether each entry is collected. CollectClickListener later sets an entry to true so recycled
 * rows keep the collected state. Logos load through the shared ImageLoader with ListLogoListener.
 * setAppList must get a non-null list before the list view asks for rows, since getCount reads
 * appList directly.
 */
package com.valmetor.macroapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.db.MacroAppStore;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListAdapter extends BaseAdapter {

	Context context;
	List<MacroApp_AppInfo> appList;
	MacroAppStore store;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * A value of 1 turns on the rank column. Other values leave that view as the layout has it.
	 */
	int listType;
	/**
	 * Keyed by position in appList, so it only matches the list it was built from. clearList
	 * empties the list but leaves this map.
	 */
	Map<Integer,Boolean> collectedMap;

	public AppListAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions options,int listType) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.options = options;
		this.listType=listType;
		store = new MacroAppStore(context);
	}

	public void setAppList(List<MacroApp_AppInfo> appList) {
		// A null list is ignored, and the previous list and map stay.
		if (appList != null) {
			this.appList = appList;
			collectedMap=new HashMap<Integer, Boolean>();
			for (int i = 0; i < this.appList.size(); i++) {
				if (this.appList.get(i).isCollection()) {
					collectedMap.put(i, true);
				}else {
					collectedMap.put(i, false);
				}
			}
			notifyDataSetChanged();
		}
	}

	public void clearList() {
		if (appList != null) {
			appList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	public MacroApp_AppInfo getApp(int index) {
		return appList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MacroApp_AppInfo app = appList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.macroapp_list_item, parent, false);
			holder = new ViewHolder();
			holder.ranking=(TextView)convertView.findViewById(R.id.tv_ranking);
			holder.logo=(ImageView)convertView.findViewById(R.id.iv_logo);
			holder.name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.num=(TextView)convertView.findViewById(R.id.tv_num);
			holder.numText=(TextView)convertView.findViewById(R.id.tv_num_text);
			holder.description=(TextView)convertView.findViewById(R.id.tv_description);
			holder.collection=(ImageView)convertView.findViewById(R.id.iv_collection);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (listType==1) {
			holder.ranking.setVisibility(View.VISIBLE);
			// A recycled row may still carry a medal background, so it is cleared first.
			holder.ranking.setBackground(null);
			if (position==0) {
				holder.ranking.setBackgroundResource(R.drawable.macroapp_first);
				holder.ranking.setText("");
			}
			if (position==1) {
				holder.ranking.setBackgroundResource(R.drawable.macroapp_second);
				holder.ranking.setText("");
			}
			if (position==2) {
				holder.ranking.setBackgroundResource(R.drawable.macroapp_third);
				holder.ranking.setText("");
			}
			if (position==0||position==1||position==2) {
				
			}else{
				// Ranks are 1-based: position 3 shows 4.
				holder.ranking.setText((position+1)+"");
			}
		}		
		holder.name.setText(app.getC_NAME());
		String num=app.getC_NUMBER_OF_FAVORITES();
		// Counts longer than four characters are shortened to the first digit, a dot and the next
		// two digits. For example, 12345 becomes 1.23 followed by the suffix string. Shorter
		// counts are shown whole.
		if (app.getC_NUMBER_OF_FAVORITES().length()>4) {
			holder.num.setText(num.substring(0, 1)+"."+num.substring(1, 3)+""+context.getResources().getString(R.string.macroapp_person_collection));
		}else{
			holder.num.setText(num+context.getResources().getString(R.string.macroapp_person_collection));
		}
		// The listener gets the holder of the recycled row, not this position.
		imageLoader.displayImage(app.getC_LOGOURL(), holder.logo, options, new ListLogoListener(this, holder));
		holder.description.setText(app.getC_ABSTRACT());
		// The click listener is attached only while the entry is uncollected. Once collected, the
		// button is made unclickable.
		if (!collectedMap.get(position)) {
			holder.collection.setImageResource(R.drawable.macroapp_add);
			holder.collection.setClickable(true);
			holder.collection.setOnClickListener(new CollectClickListener(this,holder,app, position));		
		}else{
			holder.collection.setImageResource(R.drawable.macroapp_add_success);
			holder.collection.setClickable(false);
		}		
		return convertView;
	}
	
	class ViewHolder {
		TextView ranking;  //排名
		ImageView logo;  //logo
		TextView name;  //name
		TextView num;  //收藏人数
		TextView numText;  //收藏
		TextView description;  //描述
		ImageView collection;  //收藏标识
	}

}
