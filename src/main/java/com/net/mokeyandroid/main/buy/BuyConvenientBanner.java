package com.net.mokeyandroid.main.buy;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.example.ichujian.view.viewpager.holder.PageHolder;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城轮播：setPages 给出页工厂与数据，setPageIndicator 给出指示点（未选、选中），
 * startTurning 按间隔翻页（BannerAutoScroll 只往后翻，页数循环取模），stopTurning 停止。
 */
public class BuyConvenientBanner extends FrameLayout {
	ViewPager viewPager;
	boolean turning;
	Handler handler = new Handler();
	Runnable autoScrollTask = new BannerAutoScroll(this);
	long autoTurningTime;
	private LinearLayout indicatorLayout;
	private List<BUY_Type_Bean> data = new ArrayList<BUY_Type_Bean>();
	private HolderCreator creator;
	private int[] indicatorRes;

	public BuyConvenientBanner(Context context) {
		this(context, null);
	}

	public BuyConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
	}

	public BuyConvenientBanner setPages(HolderCreator creator, List<BUY_Type_Bean> data) {
		this.creator = creator;
		this.data = data == null ? new ArrayList<BUY_Type_Bean>() : data;
		viewPager.setAdapter(new BannerAdapter());
		if (indicatorRes != null) {
			setPageIndicator(indicatorRes);
		}
		return this;
	}

	public BuyConvenientBanner setPageIndicator(int[] res) {
		indicatorRes = res;
		indicatorLayout.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(5, 0, 5, 0);
			indicatorLayout.addView(dot);
		}
		updateDots(viewPager.getCurrentItem());
		return this;
	}

	public BuyConvenientBanner startTurning(long time) {
		stopTurning();
		autoTurningTime = time;
		turning = true;
		handler.postDelayed(autoScrollTask, time);
		return this;
	}

	public void stopTurning() {
		turning = false;
		handler.removeCallbacks(autoScrollTask);
	}

	private void updateDots(int position) {
		if (indicatorRes == null || indicatorRes.length < 2 || data.isEmpty()) {
			return;
		}
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == position % data.size() ? indicatorRes[1] : indicatorRes[0]);
		}
	}

	// 多于一页时页数不设上限，第 n 页显示第 n % size 条
	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return data.size() > 1 ? Integer.MAX_VALUE : data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PageHolder<BUY_Type_Bean> holder = (PageHolder<BUY_Type_Bean>) creator.createHolder();
			View view = holder.createView(getContext());
			holder.updateView(getContext(), position % data.size(), data.get(position % data.size()));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
