/*
 * Handles a tap on a list row's collect button. It saves the app through the adapter's store as a
 * collection, including the logo currently shown in the row turned into bytes. It then switches
 * the button to its collected look and reports the event.
 */
package com.valmetor.macroapp.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

class CollectClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	private final AppListAdapter.ViewHolder holder;

	private final MacroApp_AppInfo info;

	private final int position;

	CollectClickListener(AppListAdapter adapter, AppListAdapter.ViewHolder holder, MacroApp_AppInfo info, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		Drawable bitmapDrawable = holder.logo.getDrawable();
		Macroapp_CollectionInfo mac = new Macroapp_CollectionInfo(
				info.getC_NAME(), info.getC_APPURL(),
				AppUtils.drawableToBytes(bitmapDrawable), info.getC_ID());

		adapter.store.addCollection(adapter.context, mac);
		holder.collection.setImageResource(R.drawable.macroapp_add_success);
		holder.collection.setClickable(false);
		AppUtils.reportAppEvent(adapter.context, info.getC_ID(), "");
		// Recording the position makes later getView calls for this row keep the collected icon
		// and not attach this listener again.
		adapter.collectedMap.put(position, true);
	}
}
