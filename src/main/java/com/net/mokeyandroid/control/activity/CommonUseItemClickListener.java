/*
 * Item click listener that keeps a reference to its AppListFragment. Its onItemClick body is
 * empty, so tapping an item changes nothing.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;
import android.widget.AdapterView;

class CommonUseItemClickListener implements AdapterView.OnItemClickListener {
	final CommonlUseActivity.AppListFragment owner;
	CommonUseItemClickListener(CommonlUseActivity.AppListFragment paramInputItemFragment)
	{
		owner = paramInputItemFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}
}
