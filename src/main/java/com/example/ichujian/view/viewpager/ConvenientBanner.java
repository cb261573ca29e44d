package com.example.ichujian.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ichujian.view.viewpager.holder.PageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动翻页的轮播：setPages 给出页工厂与数据，setPageIndicator 给出指示点（未选、选中），
 * startTurning 按间隔循环翻页，stopTurning 停止。
 */
public class ConvenientBanner<T> extends FrameLayout {
	private final ViewPager viewPager;
	private final LinearLayout indicatorLayout;
	private final List<ImageView> dots = new ArrayList<ImageView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<T> data = new ArrayList<T>();
	private HolderCreator creator;
	private int[] indicatorRes;
	private long interval;
	private boolean turning;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			if (turning && data.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
				handler.postDelayed(this, interval);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addView(indicatorLayout, lp);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
	}

	public ConvenientBanner<T> setPages(HolderCreator creator, List<T> data) {
		this.creator = creator;
		this.data = data == null ? new ArrayList<T>() : data;
		viewPager.setAdapter(new BannerAdapter());
		if (indicatorRes != null) {
			setPageIndicator(indicatorRes);
		}
		return this;
	}

	public ConvenientBanner<T> setPageIndicator(int[] res) {
		this.indicatorRes = res;
		indicatorLayout.removeAllViews();
		dots.clear();
		for (int i = 0; i < data.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(5, 0, 5, 0);
			dots.add(dot);
			indicatorLayout.addView(dot);
		}
		updateDots(viewPager.getCurrentItem());
		return this;
	}

	public ConvenientBanner<T> startTurning(long interval) {
		stopTurning();
		this.interval = interval;
		turning = true;
		handler.postDelayed(turnTask, interval);
		return this;
	}

	public void stopTurning() {
		turning = false;
		handler.removeCallbacks(turnTask);
	}

	public boolean isTurning() {
		return turning;
	}

	private void updateDots(int position) {
		if (indicatorRes == null || indicatorRes.length < 2) {
			return;
		}
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == position ? indicatorRes[1] : indicatorRes[0]);
		}
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PageHolder<T> holder = (PageHolder<T>) creator.createHolder();
			View view = holder.createView(getContext());
			holder.updateView(getContext(), position, data.get(position));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
