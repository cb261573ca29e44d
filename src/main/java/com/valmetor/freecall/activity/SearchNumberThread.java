package com.valmetor.freecall.activity;

import java.util.ArrayList;
import java.util.List;

import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.ContactFilter;

/**
 * 后台按输入的号码查找联系人（号码包含输入，或名字的九宫格/拼音匹配），交给 CallLogHandler 显示
 */
class SearchNumberThread extends Thread {

	final Call_Log_Activity activity;
	private final String number;

	SearchNumberThread(Call_Log_Activity callLogActivity, String phoneNum) {
		activity = callLogActivity;
		number = phoneNum;
	}

	@Override
	public void run() {
		List<LinkModel> links = new ArrayList<LinkModel>(activity.linkModels);
		List<LinkModel> result = ContactFilter.filterByPhone(number, links);
		for (LinkModel link : links) {
			if (!result.contains(link) && link.getPhone() != null && !link.getPhone().isEmpty()
					&& ContactFilter.matchesContact(link, number)) {
				link.setRemark(link.getPhone().get(0));
				result.add(link);
			}
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(CallLogHandler.MSG_SEARCH_DONE,
				new Object[] { number, result }));
	}
}
