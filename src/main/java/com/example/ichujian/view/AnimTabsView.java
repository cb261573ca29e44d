package com.example.ichujian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排文字页签：点中某页签时选中它并回调 onTabChanged(this, 原选中, 新选中)；
 * selectTab 由代码选中（不回调）。
 */
public class AnimTabsView extends LinearLayout {

	public interface OnAnimTabsItemViewChangeListener {
		void onTabChanged(AnimTabsView tabs, int lastChecked, int currentChecked);
	}

	private OnAnimTabsItemViewChangeListener listener;
	private int checked = -1;

	public AnimTabsView(Context context) {
		this(context, null);
	}

	public AnimTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addTab(String title) {
		final int index = getChildCount();
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int last = checked;
				if (last != index) {
					selectTab(index);
					if (listener != null) {
						listener.onTabChanged(AnimTabsView.this, last, index);
					}
				}
			}
		});
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		if (checked < 0) {
			selectTab(0);
		}
	}

	public void selectTab(int index) {
		checked = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public int getCheckedIndex() {
		return checked;
	}

	public void setOnAnimTabsItemViewChangeListener(OnAnimTabsItemViewChangeListener listener) {
		this.listener = listener;
	}
}
