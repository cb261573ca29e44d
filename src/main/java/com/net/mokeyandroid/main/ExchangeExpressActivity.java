/*
 * Shows a list of couriers loaded from the server, from which the exchange form picks one.
 * onCreate finds the list and sets up the back button, an empty list and the loading dialog. When
 * online, it then shows the dialog and posts a request whose reply goes to ExpressListCallback;
 * when offline, it shows an error dialog instead. The adapter draws rows from the expressList
 * field, and item taps go to ExpressItemClickListener.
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

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.bean.ExchangePhoneInfoBean;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class ExchangeExpressActivity extends Activity {
	private LinearLayout backLayout;
	List<ExchangePhoneInfoBean> expressList;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_express_layout);
		
		// The ListView is looked up before any request is made, so it is in place before
		// setupAdapter is called.
		listView = (ListView) this.findViewById(R.id.lv_fragment_exchange_express_brands);
		
		// Must run before the network branch below, which shows loadingDialog and relies on
		// expressList existing.
		initViews();
		
		//do network something
		if(checkNetwork() ){
			loadingDialog.show();
			loadExpressInfo();
		}else{
			showNetworkError();
		}
	}
	
	private void loadExpressInfo(){
		ApiUrls url = new SignedRequest(ExchangeExpressActivity.this, null, false);
		// Posts with no parameters, and ExpressListCallback gets this activity to handle the reply
		// with.
		url.requestPost("http://www.shop-host.example/AppService/app/expressInfo.action", null, new ExpressListCallback(ExchangeExpressActivity.this));
	}

	com.example.ichujian.dialog.LoadingDialog loadingDialog;

	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.exchange_details_common_lv_back);
		backLayout.setOnClickListener(new FinishClickListener(ExchangeExpressActivity.this));
		expressList = new ArrayList<ExchangePhoneInfoBean>();
		loadingDialog = new com.example.ichujian.dialog.LoadingDialog(this);
	}
	
	/**
	 * The adapter reads the expressList field rather than this parameter, so the field must hold
	 * the data before this is called.
	 */
	protected void setupAdapter(List<ExchangePhoneInfoBean> expressList){
		ExpressAdapter adapter = new ExpressAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExpressItemClickListener(ExchangeExpressActivity.this));
	}

	class ExpressAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return expressList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; code that needs the courier must
			// index expressList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used; each row shows the
			// bean's C_NAME value.
			View view = LayoutInflater.from(ExchangeExpressActivity.this).inflate(R.layout.item_fragment_exchange_phone_details, null);
			TextView phoneText  = (TextView)view.findViewById(R.id.tv_item_exchange_phone_details);
			phoneText.setText(expressList.get(position).getC_NAME());
			return view;
		}
		
	}
	
	/**
	 * 网络错误Dialog
	 */
	com.example.ichujian.dialog.ErrorDialog networkErrorDialog;
	private void showNetworkError() {
		com.example.ichujian.dialog.ErrorDialog errorDialog = new com.example.ichujian.dialog.ErrorDialog(this, this, getResources().getString(R.string.common_network_error_title), getResources().getString(R.string.common_network_error), new ExchangeExpressCallback(ExchangeExpressActivity.this));
		// Outside taps do not close the dialog, which leaves its button and
		// ExchangeExpressCallback as the only way out.
		errorDialog.setCanceledOnTouchOutside(false);
		errorDialog.show();
	}
	
	/**
	 * 检测网络是否可用
	 * 
	 */
	private boolean checkNetwork() {
		return SystemUtils.getInstance().isNetworkConnected(ExchangeExpressActivity.this);
	}
}
