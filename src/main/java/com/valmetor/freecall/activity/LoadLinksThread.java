package com.valmetor.freecall.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Message;

import com.example.ichujian.db.HisModel;
import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * 后台读取联系人和本应用的通话记录，交给 CallLogHandler 显示
 */
class LoadLinksThread extends Thread {

	final Call_Log_Activity activity;

	LoadLinksThread(Call_Log_Activity callLogActivity) {
		activity = callLogActivity;
	}

	@Override
	public void run() {
		List<LinkModel> links = PelreRexApplication.linkModels;
		if (links == null || links.isEmpty()) {
			links = PelreRexApplication.getInstance().getLinkModels();
		}
		List<HisModel> records = activity.userCallRecordsDao.getRecordsInfo();
		Message message = activity.handler.obtainMessage(CallLogHandler.MSG_RECORDS_LOADED,
				new Object[] { new ArrayList<LinkModel>(links), records });
		activity.handler.sendMessage(message);
	}
}
