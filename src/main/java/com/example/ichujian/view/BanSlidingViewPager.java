package com.example.ichujian.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关掉手指滑动翻页的 ViewPager（setScanScroll(false) 时只能由代码翻页）。
 */
public class BanSlidingViewPager extends ViewPager {
	private boolean scrollEnabled = true;

	public BanSlidingViewPager(Context context) {
		super(context);
	}

	public BanSlidingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollEnabled && super.onTouchEvent(ev);
	}
}
