/*
 * Supplies call-log rows to a list view. Each row gets an icon and colors picked by the entry's
 * type, name and number (or number and area for a nameless entry), and the formatted call time.
 * The row whose index equals Call_Log_Activity.sCurrentPosition also shows an action strip whose
 * buttons get new listeners bound to that row's entry; the edit, copy and sms listeners read this
 * adapter's context and set that position back to -1. The records list is the caller's own list,
 * so removeRecord and clearRecords change it in place.
 */
package com.valmetor.freecall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.db.HisModel;
import com.example.ichujian.db.UserCallRecordsDao;
import com.valmetor.freecall.activity.Call_Log_Activity;
import com.valmetor.freecall.activity.ContactsDetailAty;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.DateFormatter;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter extends BaseAdapter{

	Context context;
	List<HisModel> records;
	UserCallRecordsDao recordsDao;
	CallLogListener callback;
	
	public CallLogAdapter(Context context, List<HisModel> records, CallLogListener callback){
		this.context = context;
		this.records = records;
		recordsDao = new UserCallRecordsDao(context);
		this.callback = callback;
	}
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Removes from the caller's list and does not notify observers, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void removeRecord(int position){
		records.remove(position);
	}
	
	public void clearRecords(){
		records.clear();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final HisModel entity = records.get(position);
		CallLogViewHolder holder;

		// A recycled row already carries its holder in the tag, so the view lookups run only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new CallLogViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.call_log_item, null);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_phonenum_type);
			holder.addressView = (TextView) convertView.findViewById(R.id.showNumberAddress);
			holder.nameView = (TextView) convertView.findViewById(R.id.oldcallName);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.phoneView = (TextView) convertView.findViewById(R.id.showPhonenumber);
			holder.longPressLayout = (LinearLayout) convertView.findViewById(R.id.long_layout);
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_text);
			holder.copyLayout = (LinearLayout) convertView.findViewById(R.id.copy_text);
			holder.smsLayout = (LinearLayout) convertView.findViewById(R.id.sms_text);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share_text);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_text);
			holder.triangleView = (ImageView) convertView.findViewById(R.id.link_triangle);

			convertView.setTag(holder);
		} else {
			holder = (CallLogViewHolder) convertView.getTag();
		}
		
		// Every branch sets both text colors because a recycled row may still carry another
		// entry's colors: type 1 gets ic_call_received, 2 gets ic_call_made, and any other value
		// gets the missed icon with color c50.
		if(entity.getType() == 1){
			holder.typeIcon.setImageResource(R.drawable.ic_call_received);
			holder.phoneView.setTextColor(context.getResources().getColor(R.color.text_bottom_while_bg));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.text_block_while_bg));
		}else if(entity.getType() == 2) {
			holder.typeIcon.setImageResource(R.drawable.ic_call_made);
			holder.phoneView.setTextColor(context.getResources().getColor(R.color.text_bottom_while_bg));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.text_block_while_bg));
		}else {
			holder.typeIcon.setImageResource(R.drawable.ic_call_missed);
			holder.phoneView.setTextColor(context.getResources().getColor(R.color.c50));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.c50));
		}
		
		String area = entity.getNumberArea();//号码归属地
		String name = entity.getName();
		String phone = entity.getPhoneNumber();
		// With no name, the number takes the name line, the area takes the number line and the
		// address is blanked; with a name, the address is the area after a spaced dot, so area
		// "Beijing" shows " · Beijing".
		if(name==null||name.equals("")){
			holder.phoneView.setText(area);
			holder.nameView.setText(phone);
			holder.addressView.setText("");
		}else{
			holder.nameView.setText(name);
			holder.phoneView.setText(phone);
			holder.addressView.setText(" " + "\u00b7" + " " + area);
		}
		holder.timeView.setText(DateFormatter.formatCallTime(DateFormatter.parseCallDate(entity.getCalldate())));
		
		// Only the matching row shows the strip and triangle and gets listeners; every other row
		// hides them, so a recycled view never shows another row's menu.
		if (position == Call_Log_Activity.sCurrentPosition) {
			holder.longPressLayout.setVisibility(View.VISIBLE);
			holder.triangleView.setVisibility(View.VISIBLE);

			holder.editLayout.setOnClickListener(new AddContactListener(this, entity));
			
			holder.copyLayout.setOnClickListener(new CopyNumberListener(this, entity));
			// The sms button gets CallNumberListener, which sends an SMS to the number.
			holder.smsLayout.setOnClickListener(new CallNumberListener(this, entity));
			
			holder.deleteLayout.setOnClickListener(new CallLogDeleteListener(this, entity, position));
		} else {
			holder.longPressLayout.setVisibility(View.GONE);
			holder.triangleView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views in its tag so getView skips repeated lookups.
	 */
	static final class CallLogViewHolder{
		ImageView typeIcon, triangleView;
		TextView timeView, nameView, phoneView, addressView;
		LinearLayout longPressLayout, editLayout, copyLayout, smsLayout, shareLayout, deleteLayout;
	}

	/**
	 * 联系人详情页面
	 */
	private void startContactDetail(HisModel entity) {
		LinkModel model = new LinkModel();
		model.setId(entity.getId());
		// A nameless entry uses its number as the display name, so a null name with number 5551234
		// gives the name 5551234.
		if(entity.getName() == null || entity.getName().equals("")){
			model.setName(entity.getPhoneNumber());
		} else {
			model.setName(entity.getName());
		}
		List<String> ls = new ArrayList<String>();
		ls.add(entity.getPhoneNumber());
		model.setPhone(ls);
		
		// The model goes to ContactsDetailAty as a serialized extra under "model".
		Intent intent = new Intent(context, ContactsDetailAty.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", model);
		bundle.putString("flag", "");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
