package com.net.mokeyandroid.main.buy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 上拉加载更多的容器：内容（第一个子 View）已滚到底时再向上拖动，松手后回调 footer 监听。
 * 下拉刷新没有监听者，只保留开关。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshView view);
	}

	private boolean pullToRefreshEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean refreshing;
	private boolean pulling;
	private float downY;
	private final int touchSlop;
	private OnRefreshListener footerListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setEnablePullTorefresh(boolean enable) {
		pullToRefreshEnabled = enable;
	}

	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		loadMoreEnabled = enable;
	}

	public void setOnFooterRefreshListener(OnRefreshListener listener) {
		footerListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			pulling = canLoadMore() && downY - ev.getY() > touchSlop;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && pulling) {
			pulling = false;
			refreshing = true;
			footerListener.onRefresh(this);
		}
		return pulling || super.onTouchEvent(ev);
	}

	// 可加载更多：开关打开、有监听、不在加载中，且内容不能再向下滚
	private boolean canLoadMore() {
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		return loadMoreEnabled && footerListener != null && !refreshing && content != null && !content.canScrollVertically(1);
	}
}
