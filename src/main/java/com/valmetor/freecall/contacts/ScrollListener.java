/*
 * Hides the soft keyboard as soon as the user starts dragging the contact list. Idle and fling
 * states, and every onScroll call, do nothing.
 */
package com.valmetor.freecall.contacts;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollListener implements AbsListView.OnScrollListener {
	final ContactsFragment fragment;
	
	ScrollListener(ContactsFragment inFragment) {
		fragment = inFragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:

			break;
		// 开始滚动
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// The keyboard is hidden only once the window has a decor view; before that the lookup
			// is skipped.
			if (fragment.getActivity().getWindow().peekDecorView() != null) {
				InputMethodManager manager = (InputMethodManager) fragment.getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		// 正在滚动
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
