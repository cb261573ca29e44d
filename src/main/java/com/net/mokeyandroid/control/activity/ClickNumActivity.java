/*
 * Shows how many times each of four keys was clicked on one day, today or yesterday, as four
 * counts, a total and a ring chart with three boundaries. onCreate reads the device id and either
 * posts a count request for today or, when offline, shows today with the counters still at zero.
 * The arrows switch days by posting a new request whose callback gets the day type and date, and
 * showDate sets the date label and which arrow shows. While the activity is resumed, a receiver
 * adds live clicks to the counters, but only when the label shows today's date.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.MulticolorRound;
import com.net.mokeyandroid.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import pelrerex.common.SystemUtils;

/**
 * 点击次数记录
 */
public class ClickNumActivity extends Activity implements View.OnClickListener{
	
	ImageView arrowLeft;
	
	ImageView arrowRight;
	
	TextView dateView;
	
	MulticolorRound progressRound;
	
	TextView firstKeyNumView;

	TextView secondKeyNumView;
	
	TextView thirdKeyNumView;
	
	TextView fourthKeyNumView;
	
	TextView titleView;
	
	TextView todayClickNumView;
	
	TextView dateExplainView;
	
	RelativeLayout clickNumLayout1;
	
	RelativeLayout clickNumLayout2;
	
	ClickNumReceiver receiver;
	
	Handler handler = new ClickNumHandler(this);
	
	/**
	 * Per-key counters and their sum; the receiver increments them, and totalCount also grows for
	 * a key value outside 1 to 4.
	 */
	int firstKeyCount = 0;
	
	int secondKeyCount = 0;
	
	int thirdKeyCount = 0;
	
	int fourthKeyCount = 0;
	
	int totalCount = 0;

	/**
	 * Broadcast action the receiver registers for; each broadcast counts one click, with the key
	 * number in the int extra "key".
	 */
	public static final String UPDATE_ACTION = "updateClicknum";
	
	String imei;
	
	ApiUrls request;
	/**
	 * 广播接收者
	 */
	private class ClickNumReceiver extends BroadcastReceiver{
		
		/**
		 * Called from onResume and undone in onPause, so the receiver is live only while the
		 * activity is in front; a priority of 1000 only affects order among receivers of ordered
		 * broadcasts.
		 */
		public void register(){
			IntentFilter filter = new IntentFilter();
			filter.addAction(UPDATE_ACTION);
			filter.setPriority(1000);
			registerReceiver(this, filter);
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clicks are counted only while the date label equals today's yyyy-MM-dd string, so a
			// broadcast arriving while yesterday is shown is dropped rather than added to
			// yesterday's figures.
			if (TextUtils.equals(dateView.getText(), todayDate())) {
				// A missing extra gives -1 and, like any value other than 1 to 4, changes no
				// per-key count but still raises the total.
				switch (intent.getIntExtra("key", -1)) {
				case 1:
					firstKeyCount++;
					break;
				case 2:
					secondKeyCount++;
					break;
				case 3:
					thirdKeyCount++;
					break;
				case 4:
					fourthKeyCount++;
					break;
				default:
					break;
				}
				totalCount++;
				String action = intent.getAction();
				if (action.equals(UPDATE_ACTION)) {
					// Each share is rounded to a whole percent and passed as cumulative
					// boundaries; e.g. counts 2, 1, 1, 1 (total 5) give 40, 20, 20 and boundaries
					// 40, 60, 80. totalCount is at least 1 here because it was just incremented.
					int first = (int) Math.round(((float) firstKeyCount / totalCount) * 100);
					int second = (int) Math.round(((float) secondKeyCount / totalCount) * 100);
					int third = (int) Math.round(((float) thirdKeyCount / totalCount) * 100);
					progressRound.setProgress(first, first + second, first + second + third);
					firstKeyNumView.setText(firstKeyCount + "");
					secondKeyNumView.setText(secondKeyCount + "");
					thirdKeyNumView.setText(thirdKeyCount + "");
					fourthKeyNumView.setText(fourthKeyCount + "");
					todayClickNumView.setText("" + totalCount);
				}
			}

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clicknum_layout);
		// Spaces in the device id become dashes before it is sent as the imei parameter.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		receiver = new ClickNumReceiver();
		
		initViews();
		if (hasNetwork()) {
			loadCounts(0, todayDate());
		} else {
			ToastUtil.makeText(this, getResources().getString(R.string.common_network_error),null, Toast.LENGTH_SHORT).show();
			showDate(0, todayDate());
			// With no data totalCount is 0, so each float division is 0/0, which is NaN, and
			// Math.round(NaN) gives 0, leaving every boundary at 0.
			int first = (int) Math.round(((float) firstKeyCount / totalCount) * 100);
			int second = (int) Math.round(((float) secondKeyCount / totalCount) * 100);
			int third = (int) Math.round(((float) thirdKeyCount / totalCount) * 100);
			progressRound.setProgress(first, first + second, first + second + third);
			firstKeyNumView.setText(firstKeyCount + "");
			secondKeyNumView.setText(secondKeyCount + "");
			thirdKeyNumView.setText(thirdKeyCount + "");
			fourthKeyNumView.setText(fourthKeyCount + "");
			todayClickNumView.setText("" + totalCount);
		}
	}
	/**
	 * 初始化控件
	 */
	private void initViews(){
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int appWidth = wm.getDefaultDisplay().getWidth();
        
		titleView = (TextView)findViewById(R.id.common_tv_text);
		titleView.setText(R.string.click_num_record);
		
		todayClickNumView = (TextView)findViewById(R.id.tv_today_clicknum);
		
		progressRound = (MulticolorRound)findViewById(R.id.round_clickdata);
		
		firstKeyNumView = (TextView)findViewById(R.id.tv_firstkey_num);
		secondKeyNumView = (TextView)findViewById(R.id.tv_secendkey_num);
		thirdKeyNumView = (TextView)findViewById(R.id.tv_thirdkey_num);
		fourthKeyNumView = (TextView)findViewById(R.id.tv_fourthkey_num);
		
		dateView  =(TextView) findViewById(R.id.tv_date);
		dateExplainView = (TextView)findViewById(R.id.tv_date_explain);
		
		arrowLeft =(ImageView)findViewById(R.id.iv_arrow_left);
		arrowRight = (ImageView)findViewById(R.id.iv_arrow_right);
		
		clickNumLayout1 = (RelativeLayout)findViewById(R.id.rl_clicknum1);
		clickNumLayout2 = (RelativeLayout)findViewById(R.id.rl_clicknum2);
		
		arrowLeft.setOnClickListener(this);
		arrowRight.setOnClickListener(this);
		
		// The cast needs the layouts' parent to be a LinearLayout. The one params object is set on
		// both layouts, so both get the same left margin of 15% of the display width, e.g. 162 px
		// on a 1080 px screen.
		LinearLayout.LayoutParams group1Params = (LinearLayout.LayoutParams) clickNumLayout1.getLayoutParams(); 
		group1Params.leftMargin = (int)(appWidth * 0.15);
		clickNumLayout1.setLayoutParams(group1Params); 
		clickNumLayout2.setLayoutParams(group1Params); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		receiver.register();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
	
	/**
	 * 返回当前日期信息
	 * 例如， 2014-03-08
	 */
	private String todayDate(){
		// The receiver compares the shown date text against this string, so this pattern and the
		// one in yesterdayDate must stay the same.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = new Date(System.currentTimeMillis());
		return sdf.format(date);
	}
	
	/** 
	 * 返回昨天信息 
	 * 例如， 2014-03-08 
	 */
	private String yesterdayDate(){
		Calendar cal = Calendar.getInstance();
        // Calendar.add rolls back across month and year ends, e.g. 2014-03-01 gives 2014-02-28.
        cal.add(Calendar.DATE, -1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(cal.getTime());
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lv_back:
			ClickNumActivity.this.finish();
			break;
		case R.id.iv_arrow_left:
			// The left arrow goes back to yesterday (type 1) and the right one returns to today
			// (type 0); each click posts a fresh request.
			loadCounts(1, yesterdayDate());
			break;
		case R.id.iv_arrow_right:
			loadCounts(0, todayDate());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载出数据各自的点按次数
	 * @param dateType 0 表示今天，1 表示昨天
	 * @param date 要查询的日期
	 */
	private void loadCounts(final int dateType, final String date){

		// A new SignedRequest replaces the stored one on each call; the callback gets this
		// activity plus the day type and date so the response is tied to the day that was asked
		// for.
		request = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("date", date);
		request.requestPost("http://www.keyservice.example/AppService/ekeyIndex/countOfEachKeys.action", params, new CountResponseCallback(this,dateType,date));
	}
	
	/**
	 * 显示日期
	 * @param dateType 0 表示今天，1 表示昨天
	 */
	final void showDate(int dateType,String date){
		// Only one arrow shows at a time: today offers the left arrow to yesterday, yesterday
		// offers the right arrow back, and any other type changes only the date text.
		dateView.setText(date);
		switch (dateType) {
		case 0:
			arrowLeft.setVisibility(View.VISIBLE);
			arrowRight.setVisibility(View.GONE);
			dateExplainView.setText(R.string.today_click_num);
			break;
		case 1:
			arrowRight.setVisibility(View.VISIBLE);
			arrowLeft.setVisibility(View.GONE);
			dateExplainView.setText(R.string.yesterday_click_num);
			break;
		default:
			break;
		}
	}
	
	private boolean hasNetwork(){
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

}
