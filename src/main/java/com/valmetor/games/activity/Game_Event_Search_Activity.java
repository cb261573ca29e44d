/*
 * Game event search screen. On create it builds the views and shows the saved search history (type
 * "0") read from the local user DAO. Tapping a history entry records that search again, puts its
 * keyword in the search box and requests results by game id; SearchEventCallback receives the
 * activity and handles the reply. showResults puts an ActivitiesAdapter on the result list and
 * shows it, and onActivityResult with code 100 shows resultList again. The delete button clears
 * the box, reloads the history and hides the results; skipSearch is package-visible state that is
 * cleared just before a history keyword is written into the watched box.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Game_Search_Bean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;
import com.valmetor.games.activity.list.ActivitiesAdapter;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Game_Event_Search_Activity extends Activity implements
		View.OnClickListener {

	EditText searchEdit;
	LinearLayout searchEmptyLayout;
	List<Game_New_Bean> resultList;
	RelativeLayout emptyLayout;
	ListView resultListView;
	private ApiUrls httpClient;
	ActivitiesAdapter resultAdapter;// 搜索结果展示的adapter
	ImageView deleteButton;
	List<GameAppInfo> appList = new ArrayList<GameAppInfo>();
	String lastKeyword;
	List<Game_New_Bean> newGameList = new ArrayList<Game_New_Bean>();
	Valmetor_UserInfoDao userInfoDao;
	/**
	 * Request code that onActivityResult matches before it shows the stored results again.
	 */
	private final int REQUESTCODE = 100;
	/**
	 * Starts true; in the code shown, only the history click sets it to false, right before it
	 * changes the search text.
	 */
	boolean skipSearch = true;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * app_logo is shown while an image loads, for an empty URI and on failure; images are cached
	 * on disk but not in memory, and a corner radius of 0 leaves them square.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo)
			.cacheInMemory(false)
			.cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_gift_search);
		// The DAO must exist before loadHistory runs, because loadHistory reads the history
		// through it.
		userInfoDao = new Valmetor_UserInfoDao(this);
		// Shared client used by searchApps; loadSearchResults builds its own SignedRequest for
		// each call.
		httpClient = new SignedRequest(this, null, false);

		// Both init methods must run before loadHistory, which uses historyListView, historyLayout
		// and historyFooter assigned in initSearchViews.
		initViews();
		initSearchViews();

		loadHistory();
	}

	// 初始化View
	private void initViews() {
		searchEmptyLayout = (LinearLayout) findViewById(R.id.ll_search_empty);

		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
		// The empty-state block is made visible at start, and nothing in this class hides it
		// again.
		emptyLayout.setVisibility(View.VISIBLE);
		ImageView emptyIcon = (ImageView) findViewById(R.id.iv_empty);
		TextView emptyText = (TextView) findViewById(R.id.tv_empty);
		emptyText.setText(getResources().getString(
				R.string.game_search_content_empty));
	}

	// 初始化搜索界面
	private void initSearchViews() {
		deleteButton = (ImageView) findViewById(R.id.iv_search_delete);
		searchEdit = (EditText) findViewById(R.id.ed_search);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		historyListView = (ListView) findViewById(R.id.lv_search_history);

		historyListView.setOnItemClickListener(new HistoryItemClickListener());
		historyLayout = (RelativeLayout) findViewById(R.id.rl_history_search);

		// Inflated without a parent (null, false) so that the ListView can own it as a footer.
		historyFooter = LayoutInflater.from(this).inflate(
				R.layout.game_search_history_footview, null, false);
		historyFooter.setOnClickListener(new ClearHistoryClickListener(this));

		resultListView = (ListView) findViewById(R.id.lv_search_result);
		// Added here, before loadHistory calls setAdapter; before API 19 the platform throws if a
		// footer is added after the adapter is set.
		historyListView.addFooterView(historyFooter);
	}

	final void loadHistory() {
		// Reads the stored searches of type "0", the same type that insertSearch writes on a
		// history click.
		historyList = userInfoDao.getSearchList_ii("0");
		historyLayout.setVisibility(View.VISIBLE);
		historyFooter.setVisibility(View.VISIBLE);
		// An empty history hides both the section and its clear footer, but an adapter is still
		// set so that old rows disappear.
		if (historyList.size() == 0) {
			historyLayout.setVisibility(View.GONE);
			historyFooter.setVisibility(View.GONE);
		}
		// A new adapter is built on every call, so each reload fully replaces what the history
		// list shows.
		HistoryAdapter historyAdapter = new HistoryAdapter();
		historyAdapter.setItems(historyList);
		historyListView.setAdapter(historyAdapter);

	}

	final void searchApps(String content) {
		// The previous results are dropped before the new request goes out.
		newGameList.clear();
		RequestParams params = new RequestParams();
		params.put("type", "0");
		// Spaces in the device id become hyphens, so "ab cd" is sent as "ab-cd".
		params.put("imei", SystemUtils.getInstance().getDeviceId(this)
				.replaceAll(" ", "-"));
		params.put("content", content);
		params.put("uid", userInfoDao.getuid());

		httpClient.requestPost("http://www.appserver.example/AppService/ekGame/searchApp.action",
				params, new SearchResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_ll_back:
			Game_Event_Search_Activity.this.finish();
			break;

		case R.id.iv_search_delete:
			// Changing the text also fires the SearchTextWatcher attached in initSearchViews.
			searchEdit.setText("");
			loadHistory();
			// resultList stays null until some search stores results, so it is only cleared when
			// one exists.
			if (resultList != null) {
			resultList.clear();
			resultAdapter.notifyDataSetChanged();
			}
			resultListView.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	private ListView historyListView;
	private RelativeLayout historyLayout;
	private View historyFooter;
	private List<Game_Search_Bean> historyList;

	/**
	 * Adapter over the saved searches. items must be set through setItems before getCount is
	 * called.
	 */
	private class HistoryAdapter extends BaseAdapter {
		List<Game_Search_Bean> items;

		@Override
		public Object getItem(final int arg0) {
			return getHistoryItem(arg0);
		}

		/**
		 * A null list keeps the previous items, but observers are still notified.
		 */
		public void setItems(List<Game_Search_Bean> items) {
			if (items != null) {
				this.items = items;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public Game_Search_Bean getHistoryItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HistoryViewHolder holder;
			// Inflates a row only when no recycled view is given; recycled rows reuse the holder
			// kept in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						Game_Event_Search_Activity.this).inflate(
						R.layout.game_search_history_item, parent, false);
				holder = new HistoryViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.tv_search_content);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}

			holder.text.setText(items.get(position).getContent());

			return convertView;
		}

		class HistoryViewHolder {
			TextView text;
		}
	}

	private class HistoryItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads from the activity's historyList, the same list that loadHistory passed to the
			// adapter, so the row position indexes it directly.
			String keyword = historyList.get(position).getContent();
			String gameId = historyList.get(position).getId();
			// Saves the search again with type "0" and its game id.
			userInfoDao.insertSearch(keyword, "0", gameId);
			skipSearch = false;
			searchEdit.setText(keyword);
			// Puts the cursor after the keyword; for "abc" the selection is 3.
			searchEdit.setSelection(searchEdit.getText().toString().length());
			loadSearchResults(gameId);

		}
	}

	// 按gid请求搜索结果
	final void loadSearchResults(String id) {
		// Uses a fresh request object rather than the shared httpClient.
		ApiUrls request = new SignedRequest(this, null, false);

		RequestParams params = new RequestParams();
		params.put("uid", userInfoDao.getuid());
		params.put("gid", id);
		// A type "2" GET that searches by game id, unlike the keyword POST in searchApps, which
		// sends type "0".
		params.put("type", "2");

		request.requestGet("http://www.appserver.example/AppService/ekGame/search.action", params,
				new SearchEventCallback(this));

	}

	public void showResults(ListView listView, List<Game_New_Bean> list) {
		// A new adapter is made over the given list each time; the list passed in gets the
		// adapter, but the visibility change always applies to resultListView.
		resultAdapter = new ActivitiesAdapter(this, list);
		listView.setAdapter(resultAdapter);
		resultListView.setVisibility(View.VISIBLE);
	}

	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resutCode, Intent data) {
		super.onActivityResult(requestCode, resutCode, data);
		switch (requestCode) {
		case REQUESTCODE:
			showResults(resultListView, resultList);
			break;
		default:
			break;
		}

	}

	/**
	 * Result adapter that reuses the history row layout: a fixed search icon plus the C_NAME
	 * title, with a click listener attached to each row.
	 */
	class ResultAdapter extends BaseAdapter {
		Game_Event_Search_Activity activity = Game_Event_Search_Activity.this;
		List<Game_New_Bean> items;

		public void setItems(List<Game_New_Bean> items) {
			if (items != null) {
				this.items = items;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(final int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ResultViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						Game_Event_Search_Activity.this).inflate(
						R.layout.game_search_history_item, parent, false);
				holder = new ResultViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_search_content);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_search);

				convertView.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView.getTag();
			}

			// Reset on every bind because recycled rows may come from any position.
			holder.icon.setImageResource(R.drawable.game_search_icon);

			holder.title.setText(items.get(position)
					.getC_NAME());

			// A new listener is made on each bind so it carries the current position, not the
			// position from when the recycled row was first bound.
			convertView.setOnClickListener(new SearchHistoryItemClickListener(
					this, position));

			return convertView;
		}

		class ResultViewHolder {
			ImageView icon;
			TextView title;
		}
	}

}
