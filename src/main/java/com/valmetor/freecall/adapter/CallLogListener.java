package com.valmetor.freecall.adapter;

/**
 * 拨号页对号码、名字和通话记录变化的回调
 */
public interface CallLogListener {

	void onNumberChanged(String number);

	void onNameChanged(String name);

	/** 通话记录删除后刷新空白提示 **/
	void refreshEmptyState();
}
