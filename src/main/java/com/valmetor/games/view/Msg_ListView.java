package com.valmetor.games.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 聊天消息列表：滚到顶部时通过 RefreshListener.onRefresh 加载更早的消息（下拉刷新），
 * 开启上拉加载时滚到底部调用 onLoadMore。stopRefresh 结束一次加载。
 */
public class Msg_ListView extends ListView implements AbsListView.OnScrollListener {

	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private RefreshListener listener;
	private boolean pullLoadEnable;
	private boolean refreshing;

	public Msg_ListView(Context context) {
		this(context, null);
	}

	public Msg_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setXListViewListener(RefreshListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || listener == null || refreshing || getCount() == 0) {
			return;
		}
		if (getFirstVisiblePosition() == 0) {
			refreshing = true;
			listener.onRefresh();
		} else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1) {
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
