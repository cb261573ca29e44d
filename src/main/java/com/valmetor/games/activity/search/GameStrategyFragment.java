/*
 * Shows a list of game strategy entries with an advert banner slotted into it, plus a button that
 * opens the full strategy list. Each onResume posts a request whose HomeGamesCallback builds a new
 * row list with an empty entry at the banner slot and hands it to StrategyListAdapter. When
 * getView reaches that slot, it inflates the banner, stores it in the banner field and requests
 * adverts. showAdverts then fills the banner and starts it turning. Item icons load through a
 * shared listener that keeps every loaded bitmap, and onDestroy recycles them.
 */
package com.valmetor.games.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.LinearLayoutToListView;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.games.activity.Game_Strategy_More_Activity;
import com.valmetor.games.bean.GameAdvertBean;
import com.valmetor.games.bean.Game_Information_Bean;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GameStrategyFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts as the empty list bound in initViews; HomeGamesCallback later replaces it with the
     * parsed games, while the adapter gets a separate list that also holds the banner placeholder.
     */
    List<Game_Information_Bean> games = new ArrayList<>();
    StrategyListAdapter adapter;
    LinearLayoutToListView listView;
    LinearLayout findMoreButton;
    private ConvenientBanner banner;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The app logo stands in while loading, for an empty URL and on failure; images are cached on
     * disk but not in memory and decoded as RGB_565 with in-sample scaling.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /**
     * Created in onActivityCreated and passed to every item icon load; onDestroy depends on it
     * being non-null.
     */
    BannerImageLoadListener imageCallback;
    Valmetor_UserInfoDao userDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaters = LayoutInflater.from(getActivity());
        View view = inflaters.inflate(R.layout.game_strategy_fragment_layout, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        imageCallback = new BannerImageLoadListener();
    }

    private void initViews(View view){
        userDao = new Valmetor_UserInfoDao(getActivity());
        listView = (LinearLayoutToListView) view.findViewById(R.id.lv_strategy);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        findMoreButton = (LinearLayout) view.findViewById(R.id.strategy_find_more);

        findMoreButton.setOnClickListener(this);

        adapter = new StrategyListAdapter();
        // Binding the still-empty games list first means getCount returns 0 until the first
        // response arrives.
        adapter.setData(games, getActivity());
        listView.setAdapter(adapter, getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.strategy_find_more:
                Intent intent = new Intent();
                intent.setClass(getActivity(), Game_Strategy_More_Activity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so coming back to this fragment rebuilds the rows and the banner
        // from a fresh response.
        requestStrategies();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Once stopped here, the banner turns again only through startBanner, which showAdverts
        // calls when it gets a non-empty list.
        stopBanner();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        imageCallback.recycleBitmaps();
        stopBanner();
    }

    private void requestStrategies(){
        ApiUrls httpClient = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        // Only page 1 is ever requested here; this fragment has no paging.
        params.put("cid", "3");
        params.put("pageindex", "1");
        String url = "http://www.game-api.example/AppService/ekGame/gamecollection.action";
        httpClient.requestPost(url, params, new HomeGamesCallback(GameStrategyFragment.this));
    }

    /**
     * banner stays null until getView reaches the banner slot, so every banner helper checks for
     * null first.
     */
    private void setupBanner(){
        if (banner != null) {
            banner.setFocusable(false);
            banner.setFocusableInTouchMode(false);
            banner.requestFocus();
        }
    }

    public void startBanner() {
        if (banner != null) {
            banner.startTurning(5000L);
        }
    }

    public void stopBanner() {
        if (banner != null) {
            banner.stopTurning();
        }
    }

    /**
     * The response is handed to AdvertCallback with this fragment as its owner.
     */
    private void requestAdverts(){
        ApiUrls httpClient = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("flag", "3");
        String url = "http://www.game-api.example/AppService/ekGame/advertinfo.action";
        httpClient.requestPost(url, params, new AdvertCallback(GameStrategyFragment.this));
    }

    /**
     * Dereferences banner without a check, so it relies on getView having assigned banner before
     * requestAdverts was sent. The banner auto-turns only when at least one advert is given.
     */
    protected void showAdverts(List<GameAdvertBean> list){
        banner.setPages(new PageFactory(GameStrategyFragment.this), list).setPageIndicator(new int[] { R.drawable.games_yes, R.drawable.games_no });
        if (list.size() > 0) {
            startBanner();
        }
    }

    /**
     * Binds the row list to item views and reserves one index for the banner layout instead of a
     * strategy row.
     */
    class StrategyListAdapter extends BaseAdapter {
        final GameStrategyFragment outer = GameStrategyFragment.this;
        List<Game_Information_Bean> data;
        Context context;

        private StrategyListAdapter() {
        }

        /**
         * A null list is ignored and the previous data and context stay in place, but observers
         * are still notified.
         */
        public void setData(List<Game_Information_Bean> de, Context context){
            if (de != null){
                data = de;
                this.context = context;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return getStrategy(position);
        }

        public Game_Information_Bean getStrategy(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            int bannerPositon;
            // Must match the index where HomeGamesCallback inserts the placeholder. For example, 5
            // games give 6 rows, 6 - 1 = 5 > 3, so the slot is 3. For 3 games there are 4 rows, 4
            // - 1 = 3 <= 3, so the slot is 2. For 2 games no placeholder is inserted, and slot 2
            // lies past the last row.
            if (data.size() - 1 <= 3){
                bannerPositon = 2;
            } else {
                bannerPositon = 3;
            }
            // convertView is never reused, so each strategy row is inflated and bound from scratch
            // on every call.
            if (position != bannerPositon) {
                final Game_Information_Bean bean = data.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.game_stratege_item, null, false);
                StrategyItemViewHolder viewHolder = new StrategyItemViewHolder();
                viewHolder.icon = (ImageView) view.findViewById(R.id.game_strategy_img);
                viewHolder.titleView = (TextView) view.findViewById(R.id.game_strategy_title);
                viewHolder.dateView = (TextView) view.findViewById(R.id.game_strategy_date);
                viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.strategy_layout);
                viewHolder.itemLayout.setOnClickListener(new StrategyClickListener(StrategyListAdapter.this, bean));
                view.setTag(viewHolder);
                // Passing imageCallback lets each finished icon bitmap be recorded for recycling
                // in onDestroy.
                imageLoader.displayImage(bean.getC_LOGOURL(), viewHolder.icon, imageOptions, imageCallback);
                viewHolder.titleView.setText(bean.getC_NAME());
                viewHolder.dateView.setText(bean.getC_DATE());
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.game_banner_show_layout, null);
                banner = (ConvenientBanner) view.findViewById(R.id.cb_game_main_banner);
                setupBanner();
                if (AppUtils.isNetworkAvailable(getActivity())){
                    requestAdverts();
                }
            }
            return view;
        }

        class StrategyItemViewHolder
        {
            ImageView icon;
            TextView titleView;
            TextView dateView;
            RelativeLayout itemLayout;
        }
    }

    /**
     * Despite its name, it receives the item icon loads from getView. It only records each
     * completed bitmap; start, failure and cancel are ignored.
     */
    private class BannerImageLoadListener implements ImageLoadingListener {

        private List<Bitmap> loadedBitmaps = new ArrayList<Bitmap>();

        public BannerImageLoadListener() {
        }

        /**
         * The list is not cleared afterwards, and bitmaps that are already recycled or null are
         * skipped, so calling this twice does no harm.
         */
        public void recycleBitmaps() {
            if (loadedBitmaps.size() > 0) {
                Bitmap bitmap;
                for (int i = 0; i < loadedBitmaps.size(); i++) {
                    bitmap = loadedBitmaps.get(i);
                    if (bitmap != null && !bitmap.isRecycled())
                        bitmap.recycle();
                }
            }
        }

        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            loadedBitmaps.add(bitmap);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }
}
