/*
 * Shows the list of film exchange records for this device. onCreate builds the views and an empty
 * record list, then, if the network is up, shows the loading dialog and posts the device id to the
 * record service; otherwise it shows a network error dialog. The response handler gets this
 * activity and is expected to fill records and call showRecords. RecordsAdapter reads the shared
 * records field directly, so the list and the adapter always see the same data.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.bean.ExchangeRecordsBean;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换膜记录
 */
public class ExchangeFilmRecords extends Activity {

	private ListView recordList;
	List<ExchangeRecordsBean> records;
	private LinearLayout backLayout;
	LoadingDialog loadingDialog;
	
	ErrorDialog errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_film_records_layout);

		// initViews must run first because it creates loadingDialog, which is shown just below.
		initViews();
		// records is made non-null before any request goes out, so the adapter's getCount never
		// sees a null list.
		initRecords();
		if (isNetworkAvailable()) {
			loadingDialog.show();
			loadRecords();
		} else {
			showNetworkError();
		}
	}

	/**
	 * 加载记录
	 */
	private void loadRecords() {
		// No loading text is passed here, unlike the feedback request; the activity's own
		// loadingDialog is used instead.
		ApiUrls apiUrls = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		// Spaces in the device id become hyphens, for example "A B C" is sent as "A-B-C".
		params.put("imei", SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		apiUrls.requestPost("http://www.service.example/AppService/exchange/record.action",
				params, new ExchangeFilmRecordsResponseHandler(this));

	}
	  
	/**
	 * 显示记录
	 */
	protected void showRecords(List<ExchangeRecordsBean> records) {
		// The adapter reads the activity's records field, so that field must already hold the
		// loaded beans when this runs.
		RecordsAdapter recordsAdapter = new RecordsAdapter();
		recordList.setAdapter(recordsAdapter);
	}
	
	/**
	 * 初始化记录数据
	 */
	private void initRecords() {
		records = new ArrayList<ExchangeRecordsBean>();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {

		// 返回
		backLayout = (LinearLayout) findViewById(R.id.exchange_records_common_lv_back);
		backLayout.setOnClickListener(new ExchangeFilmRecordsBackListener(this));

		// 记录列表
		recordList = (ListView) findViewById(R.id.lv_exchange_records);

		// 加载框
		loadingDialog = new LoadingDialog(this);
	}
	private void showNetworkError() {
		ErrorDialog dialog = new ErrorDialog(this, this,getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),new ExchangeFilmRecordsCallback(this));
		// The error dialog can't be dismissed by a tap outside it, so the user has to go through
		// the dialog and its callback.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * 判断网络是否可用
	 */
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this) ? true
				: false;
	}
	/**
	 * 记录列表适配器
	 */
	class RecordsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			View itemView = LayoutInflater.from(ExchangeFilmRecords.this).inflate(
					R.layout.item_exchange_records_layout, null);
			TextView phoneView = (TextView) itemView
					.findViewById(R.id.tv_item_exchange_records_phone);
			TextView dateView = (TextView) itemView
					.findViewById(R.id.tv_item_exchange_records_date);
			TextView consigneeView = (TextView) itemView
					.findViewById(R.id.tv_item_exchange_records_consignee);
			TextView addressView = (TextView) itemView
					.findViewById(R.id.tv_item_exchange_records_address);

			// Each row is built from the bean at the same index in records, and the labels are
			// prefixed to the raw bean values.
			ExchangeRecordsBean records2 = records.get(position);
			phoneView.setText(records2.getC_PHONE()+"手机智能膜");
			dateView.setText("申请时间："+records2.getC_DATE());
			consigneeView.setText("收货人："+records2.getC_CONSIGNEE());
			addressView.setText("收货地址："+records2.getC_ADDRESS());
			
			return itemView;
		}
	}
}
