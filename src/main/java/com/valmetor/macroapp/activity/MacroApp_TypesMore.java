/*
 * Lists the apps of one category, identified by the "cid" intent extra, under the title from the
 * "name" extra, in a CustomListView that asks for more pages as it scrolls. loadPage posts the
 * category id and pageNumber to the category endpoint, and TypesMoreLoadCallback handles the
 * reply. dismissLoading and refreshCollectionState are package-visible, final helpers. onResume
 * reapplies each app's collected flag from MacroAppStore. The empty view is preset to a
 * network-error state whose flush button hides it and requests the page again.
 */
package com.valmetor.macroapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.macroapp.adapter.AppListAdapter;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.db.MacroAppStore;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MacroApp_TypesMore extends Activity implements View.OnClickListener,CustomListView.OnLoadListener{
	CustomListView listView;
	AppListAdapter appAdapter;
	List<MacroApp_AppInfo> appList = new ArrayList<MacroApp_AppInfo>();
	MacroAppStore collectionStore;
	/**
	 * Sent with every request. It is read, not changed, in this class, so whatever advances it
	 * between pages does so from outside.
	 */
	int pageNumber = 1;
    private ApiUrls httpClient;
    private LoadingDialog loadingDialog;
    private String categoryId;
    private TextView titleView;
    private TextView emptyTextView;
	private ImageView emptyImageView;
	private Button flushButton;
    RelativeLayout emptyLayout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.macroapp_default).showImageForEmptyUri(R.drawable.macroapp_default)
			.showImageOnFail(R.drawable.macroapp_default).cacheInMemory(false)
			.cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.macroapp_typesmore);
		httpClient = new SignedRequest(this, null, false);
		categoryId = getIntent().getStringExtra("cid");
		collectionStore = new MacroAppStore(this);
		loadingDialog = new LoadingDialog(this);
		initViews();
		// Must run before the network check below. The flush button it wires up is how the user
		// retries after an offline start.
		initEmptyViews();
		// When offline at start, no request is made, and the list stays empty until the flush
		// button is pressed.
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showNetworkError(this);
		}else{
			loadPage();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getIntent().getStringExtra("name"));
		listView = (CustomListView) findViewById(R.id.lv_types);
		appAdapter = new AppListAdapter(this, imageLoader, displayOptions,0);
		appAdapter.setAppList(appList);
		listView.setAdapter(appAdapter);
		listView.setOnItemClickListener(new TypesMoreItemClickListener(this));
	}

	private void initEmptyViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
		emptyImageView = (ImageView) findViewById(R.id.iv_empty);
		emptyTextView = (TextView) findViewById(R.id.tv_empty);
		flushButton = (Button) findViewById(R.id.btn_flush);
		flushButton.setOnClickListener(this);
		AppUtils.setEmptyView(emptyImageView, R.drawable.macroapp_net_error, emptyTextView, getResources()
				.getString(R.string.macroapp_net_error), flushButton, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshCollectionState();
	}

	/**
	 * The page number is sent as text, so page 1 becomes "1".
	 */
	private void loadPage(){
		RequestParams params = new RequestParams();
		params.put("cid", categoryId);
		params.put("pageNumber", ""+pageNumber);
		// the loading dialog is only shown for the first page
		if(pageNumber == 1){
			loadingDialog.show();
		}
		httpClient.requestPost("http://www.appservice.example/AppService/mcrapp/categoryDetail.action", params , new TypesMoreLoadCallback(this));
	}

	/**
	 * Checks isShowing first, so a call after a later page, when no dialog was shown, does
	 * nothing.
	 */
	final void dismissLoading(){
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	/**
	 * Recomputes the collected flag of every loaded app from the store by C_ID, then hands the
	 * same list back to the adapter to redraw.
	 */
	final void refreshCollectionState(){
		for(int i = 0;i < appList.size();i++){
			MacroApp_AppInfo appInfo = appList.get(i);
			boolean typeId = collectionStore.isCollected(appInfo.getC_ID());
			appInfo.setCollection(typeId);
		}
		appAdapter.setAppList(appList);
	}

	/**
	 * Called by CustomListView when it wants the next page. It sends whatever pageNumber currently
	 * holds.
	 */
	@Override
	public void onLoadMore() {
		loadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		case R.id.ll_search:
			startActivity(new Intent(this, MacroApp_SearchApp.class));
			break;
		case R.id.btn_flush:
			// Retry hides the empty view and reloads the current page without checking the network
			// again first.
			emptyLayout.setVisibility(View.GONE);
			loadPage();
			break;
		default:
			break;
		}
	}
}
