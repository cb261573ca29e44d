package com.example.ichujian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 滚到底部时加载更多：内容为 setBodyView 给出的视图，下面是 FooterView；
 * 有监听时滚到底显示“加载中”并回调 onLoadMore，setfooterViewGone 隐藏页脚。
 */
public class LoadMoreScrollView extends ScrollView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final LinearLayout container;
	private FooterView footerView;
	private OnLoadMoreListener listener;
	private boolean loading;

	public LoadMoreScrollView(Context context) {
		this(context, null);
	}

	public LoadMoreScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
	}

	public void setBodyView(View body) {
		container.removeAllViews();
		container.addView(body);
		footerView = new FooterView(getContext());
		footerView.showIdle();
		container.addView(footerView);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.listener = listener;
		loading = false;
		if (footerView != null) {
			footerView.show();
			footerView.showIdle();
		}
	}

	public void setfooterViewGone() {
		loading = false;
		if (footerView != null) {
			footerView.hide();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null && !loading && getChildCount() > 0
				&& t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			loading = true;
			if (footerView != null) {
				footerView.showLoading();
			}
			listener.onLoadMore();
		}
	}
}
