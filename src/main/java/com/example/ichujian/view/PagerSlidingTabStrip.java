package com.example.ichujian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager 的页签条：页签文字取适配器的 getPageTitle，可配图标；选中色/未选色；
 * 点页签翻页，翻页时选中对应页签，并让 setPagerSlidingTabStrip 给出的另一条（如悬浮条）跟着选中。
 */
public class PagerSlidingTabStrip extends LinearLayout {
	private ViewPager pager;
	private List<Drawable> drawables;
	private int selectColor = 0xff2da4f0;
	private int unSelectColor = 0xff666666;
	private int current;
	private PagerSlidingTabStrip linked;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setSelectColor(int color) {
		this.selectColor = color;
		updateColors();
	}

	public void setUnSelectColor(int color) {
		this.unSelectColor = color;
		updateColors();
	}

	public void setDrawables(List<Drawable> drawables) {
		this.drawables = drawables;
	}

	public void setPagerSlidingTabStrip(PagerSlidingTabStrip other) {
		this.linked = other;
	}

	public void setViewPager(Activity activity, ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
			}
		});
		refreshTabs();
	}

	/** 按适配器重建页签 */
	public void refreshTabs() {
		removeAllViews();
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			if (drawables != null && i < drawables.size()) {
				tab.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(i), null, null);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		updateColors();
	}

	/** 选中第 index 个页签并翻到该页 */
	public void setCurrentItem(int index) {
		current = index;
		if (pager != null && pager.getCurrentItem() != index) {
			pager.setCurrentItem(index);
		}
		updateColors();
		if (linked != null && linked.current != index) {
			linked.setCurrentItem(index);
		}
	}

	private void updateColors() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setSelected(i == current);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == current ? selectColor : unSelectColor);
			}
		}
	}
}
