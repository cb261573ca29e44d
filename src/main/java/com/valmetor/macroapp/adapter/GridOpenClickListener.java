/*
 * Opens the detail page for a grid entry. It builds a collection record from the entry's name, URL
 * and id plus the bytes of the logo currently shown, and stores it as history. It then starts
 * MacroApp_WebDetail with the record as the serializable extra "info".
 */
package com.valmetor.macroapp.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.valmetor.macroapp.activity.MacroApp_WebDetail;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;

class GridOpenClickListener implements View.OnClickListener {
	final GridAppAdapter adapter;

	private final GridAppAdapter.ViewHolder holder;

	private final MacroApp_AppInfo info;

	GridOpenClickListener(GridAppAdapter adapter,GridAppAdapter.ViewHolder holder, MacroApp_AppInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		// Whatever the logo view shows at tap time is what gets stored.
		Drawable bitmapDrawable = holder.logo.getDrawable();
		Macroapp_CollectionInfo mac = new Macroapp_CollectionInfo(
				info.getC_NAME(), info.getC_APPURL(),
				AppUtils.drawableToBytes(bitmapDrawable), info.getC_ID());
		adapter.store.addHistory(mac);
		Intent intent = new Intent(adapter.context, MacroApp_WebDetail.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", mac);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		
	}
}
