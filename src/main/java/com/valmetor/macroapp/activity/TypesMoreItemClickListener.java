/*
 * Handles a tap on an app row in the MacroApp_TypesMore list. It builds a Macroapp_CollectionInfo
 * from the tapped app and from the icon currently drawn in that row, and records it in browsing
 * history. It then opens MacroApp_WebDetail with the record passed as a serializable extra.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

class TypesMoreItemClickListener implements AdapterView.OnItemClickListener {

	final MacroApp_TypesMore	activity;

	TypesMoreItemClickListener(MacroApp_TypesMore activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The adapter index is the clicked position minus one, so position 1 maps to app 0.
		MacroApp_AppInfo _appInfo = activity.appAdapter.getApp(arg2 - 1);
		ImageView iv_logo = (ImageView) arg1.findViewById(R.id.iv_logo);
		Drawable drawable = iv_logo.getDrawable();
		Macroapp_CollectionInfo info = new Macroapp_CollectionInfo(_appInfo.getC_NAME(), _appInfo.getC_APPURL(), AppUtils.drawableToBytes(drawable), _appInfo.getC_ID());
		activity.collectionStore.addHistory(info);
		Intent intent = new Intent(activity, MacroApp_WebDetail.class);
		Bundle bd = new Bundle();
		bd.putSerializable("info", info);

		intent.putExtras(bd);
		activity.startActivity(intent);
	}
}
