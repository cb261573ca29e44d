/*
 * Shows the signed-in user's game messages in a list, marks every listed message as read each time
 * the screen resumes, and adds rows when an "updateMessage" broadcast arrives. onCreate builds the
 * DAO, receiver and adapter. onResume reloads messageList from Valmetor_UserInfoDao and passes it
 * to MessageAdapter, and the receiver is registered only between onResume and onPause. The adapter
 * reads the activity's selectMode and checkedMap, so onClick's exit-selection branch redraws rows
 * just by calling notifyDataSetChanged. formatTime turns each message's stored millisecond
 * timestamp into a relative or calendar label.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Game_MessageBean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.net.mokeyandroid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game_Message_Notic extends Activity implements View.OnClickListener {

	TextView titleView;
	RelativeLayout emptyLayout;
	ImageView emptyImage;
	TextView emptyText;
	TextView selectNumText;
	Valmetor_UserInfoDao userInfoDao;
	MessageAdapter adapter;
	String uid;
	MessageReceiver receiver;
	ConfirmDialog deleteDialog;
	RelativeLayout topLayout;
	RelativeLayout deleteLayout;
	private LinearLayout exitLayout;
	private LinearLayout deleteButtonLayout;
	private ListView messageListView;
	/**
	 * After setData the adapter holds this same list object, so items the receiver appends here
	 * become the adapter's rows once it is notified.
	 */
	List<Game_MessageBean> messageList=new ArrayList<Game_MessageBean>();
	/**
	 * Read by getView on every bind to show or hide each row's check box.
	 */
	boolean selectMode=false;
	/**
	 * The delete branch of onClick does nothing while this is empty; leaving selection mode clears
	 * it.
	 */
	List<String> selectedIds=new ArrayList<String>();
	/**
	 * Keyed by row position, not message id. setData puts false for every position from 0 to
	 * size-1, and getView unboxes the value, so every shown position must have an entry.
	 */
	Map<Integer,Boolean> checkedMap=new HashMap<Integer, Boolean>();
	   
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_message_notice);
		TitleBarHelper.adaptIcons(this, true,(RelativeLayout)findViewById(R.id.top_rl),(LinearLayout)findViewById(R.id.common_lv_icon),(ImageView)findViewById(R.id.common_iv_back),(ImageView)findViewById(R.id.common_iv_icon));
		// The DAO must exist before initViews, which reads uid from it.
		userInfoDao=new Valmetor_UserInfoDao(this);
		// Created here but registered only in onResume.
		receiver=new MessageReceiver();
		initEmptyView();
		initViews();
		
	}
	
	private void initViews(){
		titleView=(TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_message_notic));
		topLayout=(RelativeLayout) findViewById(R.id.top_rl);
		deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
		deleteButtonLayout = (LinearLayout) findViewById(R.id.ll_delete);
		exitLayout = (LinearLayout) findViewById(R.id.ll_exit);
		selectNumText = (TextView) findViewById(R.id.tv_select_num);
		messageListView=(ListView) findViewById(R.id.lv_mssage);
		// Read once; onResume and the receiver both load messages for this uid.
		uid = userInfoDao.getuid();
		adapter=new MessageAdapter();
		// Gives the adapter a non-null, empty list so getCount works before onResume supplies real
		// data.
		adapter.setData(messageList);
		messageListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and unregistered in onPause; the two calls must stay paired,
		// because unregistering a receiver that is not registered throws IllegalArgumentException.
		receiver.register();
		// Replaces the field with a freshly loaded list; the adapter keeps showing the old list
		// until setData below.
		messageList=userInfoDao.getGameMessageList(uid);
		if(messageList==null||messageList.size()==0){
			emptyLayout.setVisibility(View.VISIBLE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			// Opening the screen counts as reading every listed message.
			markAllRead();
		}
		// setData also resets every row's checked flag to false, so any selection is dropped on
		// resume.
		adapter.setData(messageList);
	}

	private void markAllRead() {
		for (int i = 0; i < messageList.size(); i++) {
			userInfoDao.setHaveRead(messageList.get(i).getId()+"");
		}
		
	}

	private void initEmptyView() {
		emptyLayout=(RelativeLayout) findViewById(R.id.ll_empty);
		emptyImage=(ImageView) findViewById(R.id.iv_empty);
		emptyText=(TextView) findViewById(R.id.tv_empty);
		emptyText.setText(getResources().getString(R.string.game_message_empty));
		
		
	}
	
	/**
	 * Returns "" for null or empty input; otherwise str must parse as a long of epoch
	 * milliseconds, or Long.parseLong throws NumberFormatException. Under a minute old gives the
	 * "just" text, and between one and four minutes gives whole minutes.
	 */
	public String formatTime(String str) {
		if (null == str || str.equals("")) {
			return "";
		}
		
		long difference=0;
		long lastPostTime = Long.parseLong(str);
		long now = System.currentTimeMillis();
		difference = now - lastPostTime;
		if (difference < MINUTE_MILLIS) {
			return getResources().getString(R.string.game_just);
		}else if (difference > MINUTE_MILLIS && difference<(4*MINUTE_MILLIS)) {
			// Integer division truncates, e.g. a difference of 150000 ms gives 150000 / 60000 = 2,
			// so the label is "2" followed by the minutes-ago text.
			long seconds = difference / MINUTE_MILLIS;
			return (seconds + getResources().getString(R.string.game_minute_ago));
		}
		
		// The "yyyy-MM-dd HH:mm" format puts the date in timeAndDate[0] and the hour and minute in
		// timeAndDate[1].
		String dateTime = formatDateTime(str);
		String[] timeAndDate = dateTime.split(" ");
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		String today = format.format(new Date());
		/**
		 * 按照今天的时间来
		 * 今天内按时段显示早上,下午,晚上,凌晨
		 * 相差一天显示昨天
		 * 本年内显示月日和时间
		 * 其余显示日期
		 */
		if (difference < DAY_MILLIS && difference>(3*MINUTE_MILLIS) && today.equals(timeAndDate[0])) {
			// The hour picks the prefix: 6–11, 12–17, 18 and later, or 0–5. For example 14:05
			// gives the afternoon text followed by "14:05".
			String[] split = timeAndDate[1].split(":");
			int hour = Integer.parseInt(split[0]);
			if (hour >= 6 && hour < 12) {
				return getResources().getString(R.string.game_morning)+timeAndDate[1];
			}else if (hour>=12&&hour < 18) {
				return getResources().getString(R.string.game_afternoon)+timeAndDate[1];
			}else if (hour>=18&&hour<=24) {
				return getResources().getString(R.string.game_night)+timeAndDate[1];
			}else if (hour>=0&&hour < 6) {
				return getResources().getString(R.string.game_early)+timeAndDate[1];
			}
		}
		
		// Compares the message's year, month and day fields with today's, as strings for year and
		// month and as integers for day.
		String[] yesterdays=timeAndDate[0].split("-");
		String[] daties = today.split("-");
		// Same year and month and exactly one day earlier (for example day 14 against today's day
		// 15) gives the yesterday text plus the time. Older days in the same month, or another
		// month in the same year, give "MM-dd HH:mm".
		if (yesterdays[0].equals(daties[0])&&yesterdays[1].equals(daties[1])&&Integer.parseInt(daties[2])-Integer.parseInt(yesterdays[2])==1) {
			//昨天
			return getResources().getString(R.string.game_yesterday)+timeAndDate[1];
		}else if (yesterdays[0].equals(daties[0])&&yesterdays[1].equals(daties[1])&&Integer.parseInt(daties[2])-Integer.parseInt(yesterdays[2])>1) {
			//今天之前
			return formatShortDateTime(str);
		}else if (!yesterdays[1].equals(daties[1])&&yesterdays[0].equals(daties[0])) {
			//本年
			return formatShortDateTime(str);
		}
		
		// Any other year falls through to the bare "yyyy-MM-dd" date.
		return timeAndDate[0];
	}
	
	/**
	 * str must be non-null because equals is called on it; empty gives "".
	 */
	public String formatDateTime(final String str) {
		String time = "";
		if (str.equals("")) {
			return time;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long times = Long.parseLong(str);
		time = sdf.format(new Date(times));
		return time;
	}
	
	/**
	 * Same as formatDateTime, but without the year.
	 */
	public String formatShortDateTime(final String str) {
		String time = "";
		if (str.equals("")) {
			return time;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		long times = Long.parseLong(str);
		time = sdf.format(new Date(times));
		return time;
	}
	
	/**
	 * Shows whatever list setData last received; it keeps the reference instead of copying it.
	 */
	class MessageAdapter extends BaseAdapter {
		Game_Message_Notic notic = Game_Message_Notic.this;
		List<Game_MessageBean> messages;
		public Object getItem(int position) {
			return getBean(position);
		}

		private MessageAdapter() {
		}

		/**
		 * A null list leaves the previous data in place but still triggers a redraw.
		 */
		public void setData(List<Game_MessageBean> messages) {
			if (messages!=null) {
				this.messages = messages;
				for(int i=0;i<messages.size();i++){
					checkedMap.put(i, false);
				}
			}
			notifyDataSetChanged();
		}
		public int getCount() {
			// Requires that setData has been called with a non-null list.
			return messages.size();
		}

		public Game_MessageBean getBean(int position) {
			return messages.get(position);
		}
		/**
		 * Each row's id is its position.
		 */
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Inflates a row only when no recycled view is offered, and caches the child views in a
		 * holder stored as the view's tag, so later binds skip inflation and findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final Game_MessageBean bean = messages.get(position);
			MessageViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(Game_Message_Notic.this).inflate(R.layout.game_message_item, parent,false);
				viewHolder = new MessageViewHolder();
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MessageViewHolder) convertView.getTag();
			}
			viewHolder.titleText.setText(bean.getTitle());
			viewHolder.contentText.setText(bean.getContent());
			viewHolder.timeText.setText(formatTime(bean.getTime()));
			
			// Unboxes the map entry; this relies on setData having filled the map for this
			// position.
			viewHolder.checkBox.setChecked(checkedMap.get(position));
			if(selectMode){
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			}else{
				viewHolder.checkBox.setVisibility(View.GONE);
			}
			// New listeners on every bind capture the bean and position currently shown in this
			// recycled view.
			convertView.setOnClickListener(new MessageItemClickListener(this,viewHolder,bean,position));
			convertView.setOnLongClickListener(new MessageLongClickListener(this));
			return convertView;
		}


		class MessageViewHolder {
			TextView titleText;
			TextView timeText;
			TextView contentText;
			CheckBox checkBox;
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.ll_exit:
			// Leaving selection mode unchecks every row, clears the chosen ids, resets the counter
			// to "0", and swaps the delete bar back for the title bar.
			for(int i=0;i<messageList.size();i++){
				checkedMap.put(i, false);
			}
			selectMode=false;
			selectedIds.clear();
			selectNumText.setText("0");
			deleteLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			break;
		case R.id.ll_delete:
			// Without a selection no confirmation dialog is shown.
			if(selectedIds.size()==0){
				return;
			}
			showDeleteDialog(getResources().getString(R.string.game_delete_message));
			break;

		default:
			break;
		}
		
	}
	

	 private class MessageReceiver extends BroadcastReceiver {
	      
		  public void register(){
			  IntentFilter filter=new IntentFilter();
			  filter.addAction("updateMessage");
			  // Priority affects only the delivery order of ordered broadcasts.
			  filter.setPriority(1000);
			  registerReceiver(this, filter);
		  }

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action=intent.getAction();
			// Reloads the full stored list, reverses it, and appends its first element (the last
			// in stored order) to messageList rather than replacing the list.
			if(action.equals("updateMessage")){
				List<Game_MessageBean> gameMessageList = userInfoDao.getGameMessageList(uid);
				Collections.reverse(gameMessageList);
				messageList.add(gameMessageList.get(0));
				// setData also resets all checked flags.
				adapter.setData(messageList);
				if(messageList==null||messageList.size()==0){
					emptyLayout.setVisibility(View.VISIBLE);
				}else{
					emptyLayout.setVisibility(View.GONE);
				}
			}
			
			
		}  
	
	  }
	
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	/**
	 * 弹出删除提示dialog
	 * @param tipsMessage
	 */
	private void showDeleteDialog(String tipsMessage) {
		// MessageDeleteCallback receives this activity and handles the dialog's answer.
		deleteDialog = new ConfirmDialog(this, true, tipsMessage, new MessageDeleteCallback(this));
		deleteDialog.show();
	}

	/**
	 * formatTime uses MINUTE_MILLIS and DAY_MILLIS; MONTH_MILLIS is a fixed 31 days and
	 * YEAR_MILLIS is 12 such months.
	 */
	private final long MINUTE_MILLIS = 1 * 60 * 1000; // millisecond
	private final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
	private final long DAY_MILLIS = 24 * HOUR_MILLIS;
	private final long MONTH_MILLIS =31*DAY_MILLIS;
	private final long YEAR_MILLIS = 12*MONTH_MILLIS;
}
