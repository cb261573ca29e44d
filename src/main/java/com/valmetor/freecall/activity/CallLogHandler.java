package com.valmetor.freecall.activity;

import java.util.List;

import android.os.Handler;
import android.os.Message;

import com.example.ichujian.db.HisModel;
import com.valmetor.freecall.adapter.CallLogAdapter;
import com.valmetor.freecall.adapter.ContactAdapter;
import com.valmetor.freecall.bean.LinkModel;

/**
 * 拨号页的界面更新：通话记录载入、联想结果、记录名字更新
 */
class CallLogHandler extends Handler {

	static final int MSG_RECORDS_LOADED = 10;
	static final int MSG_SEARCH_DONE = 11;

	final Call_Log_Activity activity;

	CallLogHandler(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_RECORDS_LOADED:
			Object[] loaded = (Object[]) msg.obj;
			activity.linkModels = (List<LinkModel>) loaded[0];
			activity.historyList = (List<HisModel>) loaded[1];
			activity.hisAdapter = new CallLogAdapter(activity, activity.historyList, activity);
			activity.hisListView.setAdapter(activity.hisAdapter);
			activity.refreshEmptyState();
			break;
		case MSG_SEARCH_DONE:
			Object[] found = (Object[]) msg.obj;
			// 只显示与当前输入一致的结果
			if (!found[0].equals(activity.phoneNumEdit.getText().toString())) {
				break;
			}
			List<LinkModel> links = (List<LinkModel>) found[1];
			if (activity.phoneListAdapter == null) {
				activity.phoneListAdapter = new ContactAdapter(activity, links);
				activity.phoneListView.setAdapter(activity.phoneListAdapter);
			} else {
				activity.phoneListAdapter.setLinks(links);
			}
			break;
		case Call_Log_Activity.UPDATE_CALL_RECORDS_NAME:
			activity.historyList.clear();
			activity.historyList.addAll(activity.userCallRecordsDao.getRecordsInfo());
			activity.hisAdapter.notifyDataSetChanged();
			break;
		}
	}
}
