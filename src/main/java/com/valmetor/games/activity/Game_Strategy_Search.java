/*
 * Runs a game-strategy search screen: it shows the stored search history, sends keyword searches
 * and per-game strategy requests through a signed HTTP requester, and shows results in a separate
 * list. onCreate must wire the history views before loadSearchHistory runs, since that method
 * toggles them. Tapping a history row re-records the entry, fills the search box and requests
 * strategies for that row's game id. The clear control empties the box, reloads history and hides
 * the result list. The history list, result list and current user id are shared fields that the
 * listeners and response handlers read and update.
 */
package com.valmetor.games.activity;

import android.app.Activity;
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
import com.valmetor.games.activity.list.GameNameListAdapter;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_Information_Bean;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class Game_Strategy_Search extends Activity implements View.OnClickListener{
	
	Valmetor_UserInfoDao userInfoDao;
	LinearLayout emptySearchLayout;
	RelativeLayout emptyLayout;
	ListView resultListView;
	GameNameListAdapter gameInfoAdapter;
	EditText searchEditText;
	ImageView clearButton;
	private ListView historyListView;
	private RelativeLayout historyLayout;	
	private List<Game_Search_Bean> searchHistory;
	List<Game_New_Bean> newGameList = new ArrayList<Game_New_Bean>();
	List<GameAppInfo> appInfoList=new ArrayList<GameAppInfo>();
	List<Game_Information_Bean> gameInfoList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Image options: the app logo shows while loading, for an empty URI and on failure; images are
     * cached on disk but not in memory, and the rounded-corner radius of 0 leaves the corners
     * square.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.app_logo)
		.showImageForEmptyUri(R.drawable.app_logo)
		.showImageOnFail(R.drawable.app_logo)
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
		.build();

	private View historyFootView;
	int unusedCount;



	private ApiUrls httpRequester;
	/**
	 * Starts true; a history tap sets it to false just before it writes into the search box.
	 */
	boolean suppressSearch = true;
	String userId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_strategy_serach_layout);
		// Spaces in the device id become hyphens, so "ab cd" is sent as "ab-cd"; searchStrategy
		// sends this cached value.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		userInfoDao = new Valmetor_UserInfoDao(Game_Strategy_Search.this);
		this.httpRequester = new SignedRequest(this, null, false);	

		initEmptyViews();
		initViews();
		// Must run after initViews, because it toggles historyLayout and historyFootView and sets
		// the history adapter.
		loadSearchHistory();
		
	}
	
	private void initEmptyViews() {
		emptySearchLayout = (LinearLayout)findViewById(R.id.ll_search_empty);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
		// The empty-result layout starts out visible, with its text set to the search-empty
		// message.
		emptyLayout.setVisibility(View.VISIBLE);
		ImageView emtpyIconImg = (ImageView)findViewById(R.id.iv_empty);	
		TextView emtpyTextView = (TextView)findViewById(R.id.tv_empty);
		emtpyTextView.setText(getResources().getString(R.string.game_search_content_empty));	
		
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		clearButton = (ImageView)findViewById(R.id.iv_search_delete);
		searchEditText = (EditText)findViewById(R.id.ed_search);
		searchEditText.addTextChangedListener(new StrategySearchTextWatcher(this));

		// 搜索历史
		historyListView = (ListView) findViewById(R.id.lv_search_history);
		historyListView.setOnItemClickListener(new HistoryItemClickListener());
		historyLayout = (RelativeLayout) findViewById(R.id.rl_history_search);
		historyFootView = LayoutInflater.from(this).inflate(
				R.layout.game_search_history_footview, null, false);
		// The footer is built from its own layout and has its own click listener, so the history
		// rows' item listener never sees footer taps.
		historyFootView.setOnClickListener(new StrategyClearHistoryClickListener(this));

		resultListView = (ListView) findViewById(R.id.lv_search_result);

		historyListView.addFooterView(historyFootView);
		resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));
	}
	
	/**
	 * 加载历史数据
	 */
	 final void loadSearchHistory() {
		// The DAO is read again on every call, so entries added by a tap or a search show up when
		// the clear control reloads the history.
		searchHistory = userInfoDao.getSearchList();
		
		historyLayout.setVisibility(View.VISIBLE);
		historyFootView.setVisibility(View.VISIBLE);
		// With no stored entries, the whole history block and its footer are hidden; otherwise
		// both are shown.
		if (searchHistory.size() == 0) {        //没有历史记录，不显示	
			historyLayout.setVisibility(View.GONE);
			historyFootView.setVisibility(View.GONE);
		}
		HistoryAdapter adapter = new HistoryAdapter();
		adapter.setItems(searchHistory);
		historyListView.setAdapter(adapter);
	}
	 @Override
	protected void onResume() {
		super.onResume();
		userId = userInfoDao.getuid();
	}

	 
	/**
	 * 搜索
	 * content 搜索关键字
	 */
	final void searchApps(String content) {	
		newGameList.clear();
			
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "0");
		requestParams.put("imei", SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		requestParams.put("content",content);
		// The uid is read again from the DAO here, unlike searchStrategy, which uses the value
		// cached in onResume.
		requestParams.put("uid",userInfoDao.getuid());
	    httpRequester.requestPost("http://www.games-service.example/AppService/ekGame/searchApp.action", requestParams, new SearchAppsResponseHandler(this));			
	};
	
	 /**
     * 历史搜索的事件监听
     *
     */
    private class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        	// The position is an index into searchHistory, the same list the adapter shows. The
        	// footer is added to this list view, but it has its own click listener.
        	String keyword = searchHistory.get(position).getContent();
        	String gameId = searchHistory.get(position).getId();
        	// The tapped keyword and game id are stored again with type "0", the same type value
        	// that searchApps sends.
        	userInfoDao.insertSearch(keyword, "0", gameId);
        	// Set before setText, because setText fires the text watcher added in initViews.
        	suppressSearch = false;
        	searchEditText.setText(keyword);
        	// Puts the cursor after the last character of the inserted keyword.
        	searchEditText.setSelection(searchEditText.getText().toString().length());
        	searchStrategy(gameId);
        }
    	
    }
	
	private class HistoryHolder {
		TextView contentText;
	}
	
	private class HistoryAdapter extends BaseAdapter {
		List<Game_Search_Bean> items;
		
		public HistoryAdapter() {
		}
		
		
		@Override
		public int getCount() {
			
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			
			return getSearchItem(position);
		}
		
		/**
		 * A null list is ignored and the earlier list is kept, but observers are still notified.
		 */
		public void setItems(List<Game_Search_Bean> items) { //设置搜索历史字符串
			if (items != null) {
				this.items = items;
			}
			
			notifyDataSetChanged();
		}
	
		public Game_Search_Bean getSearchItem(int position) {//第position项的搜索字符串
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup group) {
			HistoryHolder holder;
			// View-holder pattern: a new row is inflated only when there is no recycled view, and
			// recycled rows reuse the TextView saved in their tag.
			if (view == null) {
				view = LayoutInflater.from(Game_Strategy_Search.this).inflate(R.layout.game_search_history_item, group, false);
				holder = new HistoryHolder();
				holder.contentText = (TextView) view.findViewById(R.id.tv_search_content);
				view.setTag(holder);
				
			} else {
				holder = (HistoryHolder)view.getTag();				
			}			
			holder.contentText.setText(items.get(position).getContent());
			return view;
		}
		
	}	
	
	/**
	 * Reuses the history row layout but also sets the search icon; each row gets its own click
	 * listener bound to its position.
	 */
	class NewGameAdapter extends BaseAdapter {
		Game_Strategy_Search outer = Game_Strategy_Search.this;
		List<Game_New_Bean> items;	
		public NewGameAdapter() {
		}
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
		public Object getItem(int position) {			
			return items.get(position);
		}		
		@Override
		public long getItemId(int position) {			
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup group) {
			NewGameHolder holder;
			if (view == null) {
				view = LayoutInflater.from(Game_Strategy_Search.this).inflate(R.layout.game_search_history_item, group, false);
				holder = new NewGameHolder();
				holder.contentText = (TextView) view.findViewById(R.id.tv_search_content);
				holder.icon =(ImageView)view.findViewById(R.id.iv_search);
				view.setTag(holder);				
			} else {
				holder = (NewGameHolder)view.getTag();				
			}
			holder.icon.setImageResource(R.drawable.game_search_icon);
			holder.contentText.setText(items.get(position).getC_NAME());
			// The listener is set on the row view itself, not through an item listener on the
			// list, and it is rebuilt on every bind so the position matches the current item.
			view.setOnClickListener(new StrategySearchResultClickListener(this, position));
			return view;
		}
		class NewGameHolder  {
			TextView contentText;
			ImageView icon;
		}
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_ll_back: {
                finish();
                break;
            }
            case R.id.iv_search_delete://清空搜索内容按钮点击
            	searchEditText.setText("");            	
            	loadSearchHistory();            	
            	// Cleared only when the gameInfoList field holds a list; afterwards the result
            	// list is hidden whether or not it had rows.
            	if (gameInfoList!=null) {
            		gameInfoList.clear(); 
            		gameInfoAdapter.notifyDataSetChanged();
				}   
            	resultListView.setVisibility(View.GONE);
            	break;
        }		
		
	}
    
    
    String imei;

    /**
     * 搜索攻略
     * gid 游戏ID
     */
	final void searchStrategy(String gid) {	

		RequestParams requestParams = new RequestParams();
		// userId is the value cached in onResume, which runs before the screen takes input.
		requestParams.put("uid", userId);
		requestParams.put("imei",imei);
		requestParams.put("gid",gid);				
		// Strategy lookups use GET, while searchApps uses POST.
		httpRequester.requestGet("http://www.games-service.example/AppService/ekGame/searchStrategy.action", requestParams, new SearchStrategyResponseHandler(this));
		
	};
	
	/**
	 * A new adapter is built on every call and attached to the given list, but the view made
	 * visible is always resultListView.
	 */
	public void showGameInfoList(ListView searchListView,List<Game_Information_Bean> gameInfoList){   
		gameInfoAdapter = new GameNameListAdapter(Game_Strategy_Search.this, gameInfoList);
		searchListView.setAdapter(gameInfoAdapter);	
		resultListView.setVisibility(View.VISIBLE);
	}
	
	final boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

}
