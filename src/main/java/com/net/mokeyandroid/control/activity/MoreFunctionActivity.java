/*
 * Lists extra functions in a grid and lets the user open one or move it to the home screen.
 * onCreate derives supCode from the activation code, and initViews binds an adapter to
 * functionList and reads how many home slots are already used. Each onResume posts two signed
 * requests, one for the home layout and one for the more list, and both callbacks receive this
 * activity. removeFunction checks the free-slot count and the network, posts the add request for
 * the chosen item, then drops it from the list. The back area returns isModify as the activity
 * result: 1 once any item was moved, otherwise 0.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.macroapp.activity.MacroApp_Guide;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.a.MoreFunctionAdapter;
import com.net.mokeyandroid.main.FreeOfFilmIntroductionActivity;
import com.net.mokeyandroid.main.buy.BuyFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class MoreFunctionActivity extends Activity implements OnClickListener {

	private TextView titleText;
	private GridView functionGrid;
	/**
	 * Public field. The long-click handler only switches it from 0 to 1, and onDestroy sets it
	 * back to 1.
	 */
	public int editMode = 1;

	int currentCount;

	MoreFunctionAdapter functionAdapter;
	List<FunctionBean> functionList = new ArrayList<FunctionBean>();

	int remainingSlots = 0;
	ApiUrls httpRequest;
	Valmetor_UserInfoDao userInfoDao;
	String supCode;
	String deviceModel;

	/**
	 * Becomes 1 on the first saveCustomFunction call and is returned under isModify when the back
	 * area is tapped.
	 */
	int modified = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morefunction_layout);

		deviceModel = SystemUtils.getInstance()
				.getDeviceId(MoreFunctionActivity.this).replaceAll(" ", "-");
		// Characters 5 to 10 of the activation code, six in all; "" without a code (as MainActivity).
		String[] activationCode = PelreRexApplication.getInstance().getMainHelper().getActivationCode();
		supCode = activationCode == null || activationCode[1].length() < 11 ? "" : activationCode[1].substring(5, 11);

		// 初始化ActionBar
		TitleBarHelper.adaptIcons(this, true,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));

		initViews();
	}

	private void initViews() {
		// 获取剩余格子数
		currentCount = getIntent().getIntExtra("current_count", 0);
		// Slots still free on the home screen out of 23. A current_count of 20 leaves 3, and a
		// missing extra defaults to 0, leaving 23.
		remainingSlots = 23 - currentCount;

		userInfoDao = new Valmetor_UserInfoDao(MoreFunctionActivity.this);
		// 获取标题栏文本并设置
		titleText = (TextView) findViewById(R.id.common_tv_text);
		titleText.setText("更多");
		findViewById(R.id.common_lv_back).setOnClickListener(this);

		functionGrid = (GridView) findViewById(R.id.gv_more_function);
		functionAdapter = new MoreFunctionAdapter(MoreFunctionActivity.this);
		functionAdapter.setFunctions(functionList);
		functionGrid.setAdapter(functionAdapter);
		functionGrid
				.setOnItemLongClickListener(new FunctionLongClickListener());
		functionGrid.setOnItemClickListener(new FunctionClickListener());

	}

	@Override
	protected void onResume() {
		// Both lists are requested on every resume, so returning from an opened function fetches
		// them again.
		super.onResume();

		// 同步首页接口
		loadIndexLayout();
		// 加载更多功能
		loadMoreFunctions();
	}

	/**
	 * 加载更多功能列表
	 * 
	 * @Title: loadMoreFunctions
	 * @return void
	 */
	private void loadMoreFunctions() {
		// 更多功能
		httpRequest = new SignedRequest(MoreFunctionActivity.this, null, false);
		RequestParams entity = new RequestParams();
		// uid is sent only when isLoggedOut() returns false. This matches My_Activity, where the false
		// branch shows the user's account.
		if (!userInfoDao.isLoggedOut()) {
			entity.put("uid", userInfoDao.getuid());
		}
		entity.put("supCode", supCode);
		httpRequest
				.requestPost(
						"http://www.service.example/AppService/index/more.action",
						entity,
						new MoreFunctionAppsHttpCallback(MoreFunctionActivity.this));

	}

	/**
	 * 同步首页接口
	 * 
	 * @Title: loadIndexLayout
	 * @return void
	 */
	private void loadIndexLayout() {
		// Sends the same uid and supCode parameters as loadMoreFunctions, but to the layout
		// endpoint with its own callback. Each call replaces the shared httpRequest field.
		httpRequest = new SignedRequest(MoreFunctionActivity.this, null, false);
		RequestParams entity = new RequestParams();
		if (!userInfoDao.isLoggedOut()) {
			entity.put("uid", userInfoDao.getuid());
		}
		entity.put("supCode", supCode);
		httpRequest
				.requestPost(
						"http://www.service.example/AppService/index/indexAppLayout.action",
						entity,
						new MoreFunctionCountHttpCallback(
								MoreFunctionActivity.this));
	}

	/**
	 * 移出自定义功能
	 * 
	 * @Title: removeFunction
	 * @param position
	 * @return void
	 */
	public void removeFunction(int position) {

		// When the home screen is full, warn and keep the item. With free slots but no network,
		// also warn and keep it. Otherwise one slot is taken before the request is sent.
		if (remainingSlots == 0) {
			ToastUtil.makeText(
					MoreFunctionActivity.this,
					getResources().getString(
							R.string.main_allready_add_fill), null,
					0).show();
			return;
		} else {
			if (!isNetworkAvailable()) {
				ToastUtil.makeText(MoreFunctionActivity.this,
						getResources().getString(R.string.common_network_error), null,
						0).show();
				return;
			} else {
				remainingSlots--;
				ToastUtil
						.makeText(MoreFunctionActivity.this,
								getResources().getString(
										R.string.main_allready_add), null,
								0).show();

			}

		}

		// Must run before remove, because saveCustomFunction reads the item's id from functionList
		// at this position.
		saveCustomFunction(position);
		functionList.remove(position);
		functionAdapter.notifyDataSetChanged();

	}

	/**
	 * 判断网络是否可用
	 * 
	 * @Title: isNetworkAvailable
	 * @return
	 * @return boolean
	 */
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(
				MoreFunctionActivity.this);
	}

	private class FunctionLongClickListener implements
			OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A long press only ever turns edit mode on. Returning true consumes the press, so no
			// item click follows.
			if (editMode == 0) {
				editMode = 1;
				functionAdapter.notifyDataSetChanged();
			}
			return true;
		}

	}

	private class FunctionClickListener implements
			OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Without a network the tap is ignored silently, unlike removeFunction, which shows a
			// toast.
			if (!isNetworkAvailable()) {
				return;
			} else {
				// The type string must parse as an integer, otherwise parseInt throws. Types 0 and
				// 6 both open WebDetailActivity with the function bean under info, and type 2
				// passes supCode under url with from set to 0. Types not listed do nothing.
				switch (Integer.parseInt(functionAdapter.getFunction(position)
						.getC_TYPE())) {
				case 0:
					Intent intent = new Intent(MoreFunctionActivity.this,
							WebDetailActivity.class);
					intent.putExtra("info", functionAdapter.getFunction(position));
					startActivity(intent);
					break;

				case 1:
					Intent intentMacroApp = new Intent(MoreFunctionActivity.this,
							MacroApp_Guide.class);
					startActivity(intentMacroApp);

					break;
				case 2:
					Intent intentBuy = new Intent(MoreFunctionActivity.this,
							BuyFragmentActivity.class);
					intentBuy.putExtra("url", supCode);
					intentBuy.putExtra("from", "0");
					startActivity(intentBuy);
					break;
				case 5:

					Intent intentVirtual = new Intent(MoreFunctionActivity.this,
							FreeOfFilmIntroductionActivity.class);
					startActivity(intentVirtual);
					break;

				case 6:
					Intent intentPelreRexStyle = new Intent(MoreFunctionActivity.this,
							WebDetailActivity.class);
					intentPelreRexStyle.putExtra("info", functionAdapter.getFunction(position));
					startActivity(intentPelreRexStyle);
					break;
				}
			}

		}

	}

	/*
	 * 实现监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only this path sets a result; RESULT_OK carries isModify as 0 or 1.
		case R.id.common_lv_back:
			Intent intent = new Intent();
			intent.putExtra("isModify", modified);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 保存自定义功能
	 * 
	 * @Title: saveCustomFunction
	 * @return void
	 */
	private void saveCustomFunction(int position) {

		// Set before the request is posted, so a later back tap reports a change whatever the
		// request's outcome.
		modified = 1;

		httpRequest = new SignedRequest(MoreFunctionActivity.this, null, false);
		RequestParams entity = new RequestParams();
		// uid is sent here without the isLoggedOut check that the two loaders apply; aid is the id
		// of the item at position.
		entity.put("uid", userInfoDao.getuid());
		entity.put("aid", functionList.get(position).getC_ID());
		// 自定义主界面
		entity.put("op", "1");
		httpRequest
				.requestPost(
						"http://www.service.example/AppService/index/customHis.action",
						entity,
						new MoreFunctionLogHttpCallback(MoreFunctionActivity.this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		editMode = 1;
	}

}
