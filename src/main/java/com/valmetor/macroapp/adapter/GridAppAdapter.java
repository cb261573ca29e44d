/*
 * Binds app entries to grid cells with a logo and a name. Tapping a cell's selector goes through
 * GridOpenClickListener, which records history and opens the detail page. Unlike the list adapter
 * it keeps no collected state. setAppList must get a non-null list before the grid asks for cells,
 * since getCount reads appList directly. A null list is ignored and the previous one stays.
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

import java.util.List;

public class GridAppAdapter extends BaseAdapter {

	Context context;
	List<MacroApp_AppInfo> appList;
	MacroAppStore store;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public GridAppAdapter(Context context, ImageLoader imageLoader,
			DisplayImageOptions options) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.options = options;
		store = new MacroAppStore(context);
	}

	public void setAppList(List<MacroApp_AppInfo> appList) {
		if (appList != null) {
			this.appList = appList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MacroApp_AppInfo app = appList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.macroapp_gridview_item, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_applogo);
			holder.selector = (ImageView) convertView
					.findViewById(R.id.iv_selector);
			holder.name = (TextView) convertView.findViewById(R.id.tv_appname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(app.getC_LOGOURL(), holder.logo, options, new GridLogoListener(this,holder));
		// A fresh listener is attached on every bind, so a recycled cell opens the entry it now
		// shows, not the one it was created for.
		holder.selector.setOnClickListener(new GridOpenClickListener(this,holder, app));
		holder.name.setText(app.getC_NAME());
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		ImageView selector;
		TextView name;
	}

}
