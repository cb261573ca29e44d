/*
 * Backs a list of apps in which one row is marked as chosen. setData must run before the list
 * draws, because it stores the apps and builds checkStates, one flag per app that is true when the
 * app's type is 1. getView binds each row and attaches an AppItemClickListener. That listener
 * shares selectedPosition and checkStates with this adapter and calls markSelected, so the apps'
 * types follow the last click.
 */
package com.net.mokeyandroid.control.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import pelrerex.model.AppInfo;

import java.util.List;
import java.util.Vector;

public class CommonAppAdapter extends BaseAdapter {

	private Context context;
	private List<AppInfo> apps;
	/**
	 * Index of the row last clicked, or -1 before any click, so the listener has no earlier flag
	 * to clear.
	 */
	int selectedPosition = -1;
	Vector<Boolean> checkStates;

	public void setData(List<AppInfo> apps, Context context) {
		this.apps = apps;
		this.context = context;
		this.checkStates = new Vector<Boolean>();
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).getType() == 1) {
				checkStates.add(true);
			} else {
				checkStates.add(false);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.common_app_item_layout, null);
			holder = new AppItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_common_app_item);
			holder.label = (TextView) convertView.findViewById(R.id.tv_common_app_item);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_common_app_item_check);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_common_app_item);

			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		AppInfo appInfo = apps.get(position);
		holder.icon.setBackground(appInfo.getIcon());
		holder.label.setText(appInfo.getName());
		// Resource id 0 removes the background, so unchecked rows show no check image.
		holder.checkIcon.setBackgroundResource(checkStates.get(position) ? R.drawable.switch_selected : 0);

		// A new listener is bound on every bind, so a recycled row carries the position it now
		// shows, not the one it was created for.
		holder.itemLayout.setOnClickListener(new AppItemClickListener(this, position, holder));
		return convertView;
	}

	class AppItemHolder {
		RelativeLayout itemLayout;
		ImageView icon;
		TextView label;
		ImageView checkIcon;
	}

	// Marks the item at the given position as selected and all others as unselected.
	final void markSelected(int position) {
		for (int i = 0; i < apps.size(); i++) {
			AppInfo item = apps.get(i);
			if (i == position) {
				item.setType(1);
			} else {
				item.setType(0);
			}
		}
	}
}
