/*
 * Lays out one child per adapter item inside a LinearLayout, with no view recycling. setAdapter
 * must come before populateViews, which clears all children and rebuilds them from the adapter
 * each time it is called.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutToListView extends LinearLayout {
	private BaseAdapter adapter;	
	private android.view.View.OnClickListener clickListener = null;
	private Context context;

	public LinearLayoutToListView(Context context) {
		super(context);		
	}

	public LinearLayoutToListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutToListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(BaseAdapter adapter, Context context) {	
		this.adapter = adapter;
		this.context=context;
	}

	public void populateViews() {
		removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// No convertView or parent is passed, so each item view is created fresh.
			View itemView = adapter.getView(i, null, null);						
			addView(itemView);
		}
	}	
}
