package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.bean.FlowWindowBean;
import com.net.mokeyandroid.control.view.FloatWindowBigView;

import java.util.List;

public class ClickIntentReceiver extends BroadcastReceiver {

	FloatWindowBigView bigView;
	
	public ClickIntentReceiver(){
		bigView = PelreRexApplication.getInstance().getFloatWindowBigView();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentClick = (Intent) intent.getParcelableExtra("notification");
		intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = intent.getExtras();
		String intentClick_type = bundle.getString("type");
		Log.e("TAG", "intentClick_type:"+intentClick_type);
		context.startActivity(intentClick);
		
		int position = findPosition(bigView.dataSourceList ,intentClick_type);
		Log.e("TAG", "position:"+position+"type:"+intentClick_type);
		if (position >= 0 && bigView.dataSourceList.size() > 0) {
			List<FlowWindowBean> myDataSource = bigView.dataSourceList;
			bigView.adapter.remove(myDataSource.get(position));
		}
	}
	private int findPosition(List<FlowWindowBean> lists , String click_type) {
		int position = 0;
		if (lists.size() > 0) {
			for (int i = 0; i < lists.size(); i++) {
				String oldType = lists.get(i).getFlag();
				if(click_type.equals(oldType)){
					position = i;
					return position;
				}
			}
		}
		return -1;
	}
}
