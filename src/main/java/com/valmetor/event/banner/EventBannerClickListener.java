/*
 * Turns a tap on an event banner into starting a screen chosen by the bean's type string; the
 * banner holder makes one instance for each bean it binds.
 */
package com.valmetor.event.banner;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valmetor.event.activity.Event_Info_Activity;
import com.valmetor.event.activity.Event_TypeList_Activity;
import com.valmetor.event.bean.EventBean;

class EventBannerClickListener implements View.OnClickListener {

	final EventBannerHolder holder;

	private final EventBean eventBean;
	
	private final Context context;

	EventBannerClickListener(EventBannerHolder holder, EventBean bean, Context context) {
		this.holder = holder;
		eventBean = bean;
		this.context=context;
	}

	@Override
	public void onClick(View arg0) {
		String c_TYPE = eventBean.getC_TYPE();
		// The constant-first equals keeps a null type from throwing, and a type other than "0" or
		// "1" starts nothing.
		if("0".equals(c_TYPE)){
			Intent intent = new Intent(context, Event_TypeList_Activity.class);
			intent.putExtra("id", eventBean.getC_EID());
			intent.putExtra("name", eventBean.getC_NAME());
			context.startActivity(intent);
		} else if("1".equals(c_TYPE)){
			Intent intent = new Intent(context, Event_Info_Activity.class);
			// The info screen gets the same id under the key "aid", not "id".
			intent.putExtra("aid", eventBean.getC_EID());
			context.startActivity(intent);
		}
		
	}

}
