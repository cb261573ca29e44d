/*
 * Runs on the UI thread after a search. It replaces the contents of visibleContacts with the
 * results, sorts them with pinyinComparator and redraws the adapter, which still holds the same
 * list object.
 */
package com.valmetor.freecall.contacts;

import java.util.Collections;

/**
 * 处理搜索结果
 *
 */
class SearchResultRunnable implements Runnable {
	
	final SearchRunnable searchTask;

	SearchResultRunnable(SearchRunnable inSearchTask) {
		searchTask = inSearchTask;
	}

	@Override
	public void run() {
		searchTask.fragment.visibleContacts.clear();
		searchTask.fragment.visibleContacts.addAll(searchTask.fragment.searchResults);
		Collections.sort(searchTask.fragment.visibleContacts, searchTask.fragment.pinyinComparator);
		searchTask.fragment.refreshAdapter();
	}
}
