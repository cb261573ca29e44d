/*
 * Searches gifts by game. The screen opens with the stored search history of type "0"; tapping a
 * past entry runs a gift search for that entry's game id, and the results are shown through a
 * GameGiftAdapter. Typing is watched by GiftSearchTextWatcher, and searchApps posts a free-text
 * app lookup whose reply goes to GiftSearchAppHttpCallback. SearchResultAdapter draws
 * Game_New_Bean names. Gift claims come back through onSuccess, which marks the matching entries
 * in gifts, and returning from request 100 rebinds the current results. Package-visible fields
 * such as searchEnabled, gifts and newBeans are open to other classes in the package.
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
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.bean.Game_New_Bean;
import com.valmetor.games.activity.list.GameGiftAdapter;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Game_Gift_Search extends Activity implements View.OnClickListener, ResponseListener {
    RelativeLayout emptyLayout;
    LinearLayout searchEmptyLayout;
    EditText searchInput;
    ImageView clearButton;
    private RelativeLayout historyLayout;
    private ListView historyList;
    ListView resultList;
    private ApiUrls httpClient;
    private List<Game_Search_Bean> historyItems;

    List<GameAppInfo> appList = new ArrayList<GameAppInfo>();
    List<Game_New_Bean> newBeans = new ArrayList<Game_New_Bean>();
    /**
     * Null until a result list is supplied; the clear button checks for null before emptying it.
     */
    List<GameGiftInfo> gifts;

    private View footView;
    /**
     * Matches the case 100 handled in onActivityResult.
     */
    private final int requestCode = 100;
    /**
     * Set to false by a history tap before that tap writes into searchInput.
     */
    boolean searchEnabled = true;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The stub, empty-URI and failure images are all the app logo. Images are cached on disk but
     * not in memory, and the rounded displayer with radius 0 draws square corners.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

    /**
     * A new instance is created on every showSearchResults call, so this is null until the first
     * results arrive.
     */
    GameGiftAdapter resultAdapter;
    GiftDetailDialog dataHelper;
    int unusedIndex;

    Valmetor_UserInfoDao userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_gift_search);
        userDao = new Valmetor_UserInfoDao(Game_Gift_Search.this);
        // This shared client serves searchApps; searchGiftsByGame builds its own client on each
        // call.
        httpClient = new SignedRequest(Game_Gift_Search.this, null, false);
        dataHelper = new GiftDetailDialog(this, this);

        // initEmptyView and initViews must run before loadSearchHistory, which uses historyLayout,
        // footView and historyList.
        initEmptyView();
        initViews();
        loadSearchHistory();
    }

    private void initEmptyView() {
        searchEmptyLayout = (LinearLayout) findViewById(R.id.ll_search_empty);
        emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        // The empty placeholder starts out visible.
        emptyLayout.setVisibility(View.VISIBLE);

        ImageView emptyImage = (ImageView) this.findViewById(R.id.iv_empty);
        TextView emptyText = (TextView) this.findViewById(R.id.tv_empty);

        emptyText.setText(getResources().getString(R.string.game_search_content_empty));
    }

    private void initViews() {
        clearButton = (ImageView) findViewById(R.id.iv_search_delete);
        searchInput = (EditText) findViewById(R.id.ed_search);

        searchInput.addTextChangedListener(new GiftSearchTextWatcher(this));

        historyList = (ListView) findViewById(R.id.lv_search_history);
        historyList.setOnItemClickListener(new HistoryItemClickListener());
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history_search);
        // Inflated with no parent, so the list sizes it when it is added as a footer.
        footView = LayoutInflater.from(Game_Gift_Search.this).inflate(
                R.layout.game_search_history_footview, null, false);
        footView.setOnClickListener(new GiftSearchClearClickListener(this));

        resultList = (ListView) findViewById(R.id.lv_search_result);
        // The footer is added here, before loadSearchHistory sets the adapter; on older platform
        // versions ListView rejects addFooterView once an adapter is set.
        historyList.addFooterView(footView);
        resultList.setOnItemClickListener(new GiftSearchItemClickListener(this));
    }

    final void loadSearchHistory() {
        // History is read from the database on every reload, so an entry inserted by a history tap
        // appears the next time this runs.
        historyItems = userDao.getSearchList_ii("0");
        // The history block and the clear footer are shown first and hidden again when the list is
        // empty, so an empty history shows neither.
        historyLayout.setVisibility(View.VISIBLE);
        footView.setVisibility(View.VISIBLE);
        if (historyItems.size() == 0) {
            historyLayout.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
        }
        // A new adapter is created on each reload instead of refreshing the old one.
        SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setItems(historyItems);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_ll_back:
                finish();
                break;
            case R.id.iv_search_delete:
                // setText fires the text watcher at once, before the history is reloaded.
                searchInput.setText("");
                loadSearchHistory();
                // gifts is null before any result arrives. When present, it is emptied in place
                // and the current adapter is redrawn before the result list is hidden.
                if (gifts != null) {
                    gifts.clear();
                    resultAdapter.notifyDataSetChanged();
                }
                resultList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String giftId) {
        // Sets ACTION to "3" on every result whose ID equals giftId, then redraws the results. For
        // example, with results a, b, a and giftId "a", entries 0 and 2 change.
        for (int i = 0; i < gifts.size(); i++) {
            GameGiftInfo gift = new GameGiftInfo();
            gift = gifts.get(i);
            if (gift.ID.equals(giftId)) {
                gift.ACTION = "3";
                gifts.set(i, gift);
            }
        }
        resultAdapter.notifyDataSetChanged();
    }

    private class SearchHistoryAdapter extends BaseAdapter {
        class HistoryViewHolder {
            TextView text;
        }

        List<Game_Search_Bean> items;

        public void setItems(List<Game_Search_Bean> items) {
            // A null argument keeps the previous list, but the adapter is still told to redraw.
            if (items != null) {
                this.items = items;
            }
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return this.getItemAt(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Game_Search_Bean getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;
            // A row is inflated only when no recycled view is offered, and its TextView is cached
            // in the tag so later binds skip the lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(Game_Gift_Search.this).inflate(R.layout.game_search_history_item,
                        parent, false);
                holder = new HistoryViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.tv_search_content);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }

            holder.text.setText(items.get(position).getContent());

            return convertView;
        }

    }

    /**
     * Draws Game_New_Bean names with a fixed search icon, reusing the history row layout.
     */
    class SearchResultAdapter extends BaseAdapter {
        Game_Gift_Search activity = Game_Gift_Search.this;
        class ResultViewHolder {
            TextView text;
            ImageView icon;
        }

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
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(Game_Gift_Search.this).inflate(R.layout.game_search_history_item,
                        parent, false);
                holder = new ResultViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.tv_search_content);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_search);
                convertView.setTag(holder);
            } else {
                holder = (ResultViewHolder) convertView.getTag();
            }

            holder.icon.setImageResource(R.drawable.game_search_icon);
            holder.text.setText(items.get(position).getC_NAME());
            // A new listener carrying the position is set on every bind, replacing the one left on
            // a recycled row, so a tap always reports the row's current position.
            convertView.setOnClickListener(new GiftSearchHistoryClickListener(this, position));

            return convertView;
        }
    }

    final void searchApps(String content) {
        // Earlier app results are cleared before the new request goes out.
        newBeans.clear();
        RequestParams params = new RequestParams();
        params.put("type", "0");
        // Spaces in the device id are replaced by hyphens before it is sent as imei.
        params.put("imei", SystemUtils.getInstance().getDeviceId(Game_Gift_Search.this).replaceAll(" ", "-"));
        params.put("content", content);
        params.put("uid", userDao.getuid());
        String searchUrl = "http://www.service.example/AppService/ekGame/searchApp.action";
        httpClient.requestPost(searchUrl, params, new GiftSearchAppHttpCallback(this));
    }

    private class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String gameContent = historyItems.get(position).getContent();
            String gameId = historyItems.get(position).getId();
            // The tapped entry is passed back to insertSearch with type "0" and its game id.
            userDao.insertSearch(gameContent, "0", gameId);
            // Set to false before setText, which fires the text watcher registered in initViews,
            // so the watcher already sees the flag lowered.
            searchEnabled = false;
            searchInput.setText(gameContent);
            // Moves the cursor to the end of the inserted text.
            searchInput.setSelection(searchInput.getText().toString().length());
            // The gift search uses the stored game id, not the displayed text.
            searchGiftsByGame(gameId);
        }

    }

    final void searchGiftsByGame(String gameid) {
        ApiUrls httpClient = new SignedRequest(Game_Gift_Search.this, null, false);
        RequestParams searchParams = new RequestParams();
        searchParams.put("uid", userDao.getuid());
        searchParams.put("gid", gameid);
        // A GET with the game id as gid, on its own client; searchApps instead POSTs free text.
        searchParams.put("type", "1");
        String searchGiftUrl = "http://www.service.example/AppService/ekGame/search.action";
        httpClient.requestGet(searchGiftUrl, searchParams, new GiftSearchHttpCallback(this));
    }

    public void showSearchResults(ListView list, List<GameGiftInfo> gifts) {
        // Each call wraps the given list in a fresh adapter and makes the result list visible,
        // undoing the GONE set by the clear button.
        resultAdapter = new GameGiftAdapter(this, dataHelper);
        resultAdapter.setGifts(gifts);
        resultAdapter.setGiftCallback(this);
        list.setAdapter(resultAdapter);
        resultList.setVisibility(View.VISIBLE);
    }

    final boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(Game_Gift_Search.this);
    }

    /**
     * Only onSuccess reacts to the gift flow; these callbacks do nothing.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(String desc) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login (request 100): redisplay the current gift results
        switch (requestCode) {
        case 100:
            showSearchResults(resultList, gifts);
            break;

        default:
            break;
        }
    }
}
