/*
 * Search screen whose single ListView switches between two roles. At first it lists saved search
 * history from MacroAppStore. A search starts from the flush button or from a tapped history
 * entry. Either way the query is saved, then posted with the device id to the search endpoint, and
 * SearchHttpCallback handles the reply. showResults marks each result as collected or not from the
 * store, then swaps in the result adapter and a result click listener. Tapping a result records a
 * Macroapp_CollectionInfo (name, URL, icon bytes, id) through addHistory and opens
 * MacroApp_WebDetail with it. onResume re-runs showResults so those marks are recomputed whenever
 * the screen returns.
 */
package com.valmetor.macroapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.macroapp.adapter.AppListAdapter;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.db.MacroAppStore;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class MacroApp_SearchApp extends Activity implements View.OnClickListener {
	/**
	 * Loaded from the store in initViews and handed to historyAdapter.
	 */
	List<String> historyList = new ArrayList<String>();
	/**
	 * Checked by onResume. When it is non-empty, the list is switched to result mode again.
	 */
	List<MacroApp_AppInfo> resultList = new ArrayList<MacroApp_AppInfo>();
	HistoryAdapter historyAdapter;
	AppListAdapter resultAdapter;
	ListView listView;
	EditText searchEdit;
	TextView emptyTextView;
	ImageView emptyImageView;
	RelativeLayout searchContainer,emptyLayout;
	LinearLayout searchLayout;
	Button flushButton;
	MacroAppStore collectionStore;
	ApiUrls httpClient;
	private ImageView clearButton;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Every loading, empty-URI and failure case shows the default drawable. Images are cached on
	 * disk but not in memory. RoundedBitmapDisplayer(0) uses a corner radius of 0.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.macroapp_default).showImageForEmptyUri(R.drawable.macroapp_default)
			.showImageOnFail(R.drawable.macroapp_default).cacheInMemory(false)
			.cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.macroapp_search_activity);
		collectionStore = new MacroAppStore(this);
		httpClient = new SignedRequest(this, null, false);
		initEmptyViews();
		initViews();
	}

	private void initViews() {
		searchLayout = (LinearLayout) findViewById(R.id.ll_search_layout);
		searchContainer = (RelativeLayout) findViewById(R.id.rl_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.et_searchApp);
		AppUtils.setSearchHint(getResources().getString(R.string.macroapp_searchhint),searchEdit,12);
		listView = (ListView) findViewById(R.id.lv_search);
		historyAdapter = new HistoryAdapter();
		// Built here but not attached to the list until showResults runs.
		resultAdapter = new AppListAdapter(this,imageLoader,displayOptions,0);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		historyList = collectionStore.getSearchHistory();
		historyAdapter.setHistory(historyList);
		// setPadding takes pixels, so the 24-pixel side inset does not scale with screen density.
		listView.setPadding(24, 0, 24, 0);
		listView.setAdapter(historyAdapter);
		searchLayout.setBackgroundColor(getResources().getColor(R.color.c3));
		searchContainer.setBackgroundColor(getResources().getColor(R.color.c3));
		// Click handling for history mode. showResults replaces it with ResultItemClickListener.
		listView.setOnItemClickListener(new HistoryItemClickListener());
	}

	private void initEmptyViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
		emptyImageView = (ImageView) findViewById(R.id.iv_empty);
		emptyTextView = (TextView) findViewById(R.id.tv_empty);
		flushButton = (Button) findViewById(R.id.btn_flush);
		flushButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applying the results refreshes each item's collected flag from the store when the
		// screen comes back to the front.
		if(resultList != null && resultList.size() != 0)
			showResults(resultList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		case R.id.btn_flush:
			// The query is trimmed, so blank or whitespace-only input leaves the screen unchanged.
			String content = searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				emptyLayout.setVisibility(View.GONE);
				InputMethodManager inputMethodManager2 = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The query is stored in history before the network check, so it is recorded even
				// when the device is offline.
				collectionStore.addSearch(content);
				if (!AppUtils.isNetworkAvailable(this)) {
					AppUtils.showNetworkError(this);
					break;
				}
				searchApp(content);
			}
			break;
		case R.id.iv_clear:
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the query and the device id. Spaces in the id become hyphens, so "12 34" is sent as
	 * "12-34". The reply goes to SearchHttpCallback, not back to this method.
	 */
	void searchApp(String appName) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("imei", SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		requestParams.put("content", appName);
	    httpClient.requestPost("http://www.appservice.example/AppService/mcrapp/search.action", requestParams,
				new SearchHttpCallback(this));
	}

	class HistoryItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Repeats the flush-button steps for a saved query: fill the field, hide the empty
			// view and keyboard, record the query, search.
			String content = historyAdapter.getHistoryItem(position);
			searchEdit.setText(content);
			// Puts the cursor after the last character of the inserted text.
			searchEdit.setSelection(content.length());
			emptyLayout.setVisibility(View.GONE);
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			collectionStore.addSearch(content);
			searchApp(content);
		}

	}

	/**
	 * Sets each result's collected flag by looking up its C_ID in the store. It then points the
	 * ListView at the result adapter and result click listener, leaving history mode.
	 */
	void showResults(List<MacroApp_AppInfo> resultList) {
		for(int i = 0;i < resultList.size();i++){
			MacroApp_AppInfo appInfo = resultList.get(i);
			boolean isCollected = collectionStore.isCollected(appInfo.getC_ID());
			appInfo.setCollection(isCollected);
		}
		resultAdapter.setAppList(resultList);
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(new ResultItemClickListener());
	}

	class ResultItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MacroApp_AppInfo appInfo = resultAdapter.getApp(position);
			ImageView logoImage = (ImageView) view.findViewById(R.id.iv_logo);
			// Takes whatever the row's logo view currently shows, which may be the default
			// placeholder if the image has not loaded. That drawable is converted to bytes, so the
			// stored entry carries a picture without another download.
			Drawable bitmapDrawable = logoImage.getDrawable();
			Macroapp_CollectionInfo collectionInfo = new Macroapp_CollectionInfo(appInfo.getC_NAME(),appInfo.getC_APPURL(),AppUtils.drawableToBytes(bitmapDrawable),appInfo.getC_ID());
			collectionStore.addHistory(collectionInfo);
			Intent intent = new Intent(MacroApp_SearchApp.this, MacroApp_WebDetail.class);
			Bundle bundle = new Bundle();
			// MacroApp_WebDetail must read the entry under this same "info" key.
			bundle.putSerializable("info",collectionInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	class HistoryAdapter extends BaseAdapter {
		List<String> history;

		private HistoryAdapter() {
		}

		/**
		 * A null argument keeps the current list, but observers are still notified.
		 */
		public void setHistory(List<String> history) {
			if (history != null)
				this.history = history;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return history.size();
		}

		@Override
		public Object getItem(int position) {
			return getHistoryItem(position);
		}

		public String getHistoryItem(int position) {
			return history.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryViewHolder holder;
			// Inflates a row only when there is no recycled view. Otherwise the TextView is taken
			// from the tag, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(MacroApp_SearchApp.this).inflate(
						R.layout.macroapp_search_history_item, parent, false);
				holder = new HistoryViewHolder();
				holder.historyText=(TextView) convertView.findViewById(R.id.tv_search_content);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}

			holder.historyText.setText(history.get(position));

			return convertView;
		}

		class HistoryViewHolder {

			TextView historyText;

		}

	}

}
