/*
 * Shows the recommended-games page. When the view is created, it either posts a signed request for
 * collection "1", page "1", or, with no network, shows an error dialog whose confirm button opens
 * system settings. The reply reaches RecommendListCallback, which stores the list in games and
 * calls showGames. showGames inserts one blank entry and hands the list to GameRecommendAdapter,
 * which fills a LinearLayoutToListView. The adapter's banner auto-play follows the lifecycle: it
 * starts on resume once banner data exists and stops on pause and destroy.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.LinearLayoutToListView;
import com.valmetor.games.activity.list.GameRecommendAdapter;
import com.valmetor.games.bean.GameAppDetailBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class GameRecommendFragment extends Fragment implements View.OnClickListener {
    LinearLayoutToListView listView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private GameRecommendAdapter adapter;
    private LinearLayout findMoreView;
    /**
     * RecommendListCallback replaces this with the parsed server list; initViews only gives it an
     * empty starting value.
     */
    List<GameAppDetailBean> games;

    /**
     * Every image state falls back to the app logo. Images are cached on disc but not in memory,
     * and are decoded as RGB_565 with integer subsampling.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_recommend_fragment_layout, container, false);
        initViews(view);
        // The network is checked only once, here, so a later reconnect does not refetch the list
        // while this view exists.
        if (isNetworkConnected()) {
            requestRecommendGames();
        } else {
            showNetworkErrorDialog();
        }
        return view;
    }

    private void initViews(View view) {
        this.findMoreView = (LinearLayout) view.findViewById(R.id.find_more);
        this.findMoreView.setOnClickListener(this);
        this.games = new ArrayList();
        this.listView = (LinearLayoutToListView) view.findViewById(R.id.ll_boutique);
    }

    private void requestRecommendGames() {
        ApiUrls request = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("cid", "1");
        params.put("pageindex", "1");
        request.requestPost("http://www.gameservice.example/AppService/ekGame/" + "gamecollection.action", params, new RecommendListCallback(this));
    }

    /**
     * Copies the list and inserts one blank GameAppDetailBean. With more than three games it goes
     * before the fourth; otherwise it goes before the third, if there is one. Five games give
     * g0,g1,g2,blank,g3,g4, and three give g0,g1,blank,g2. With 0, 1 or 2 games nothing is
     * inserted.
     */
    protected void showGames(List<GameAppDetailBean> list) {
        List<GameAppDetailBean> listActual = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (list.size() > 3) {
                if (i == 3) {
                    listActual.add(new GameAppDetailBean());
                }
            } else if (i == 2) {
                listActual.add(new GameAppDetailBean());
            }
            listActual.add(list.get(i));
        }
        // A new adapter is built on every call. populateViews runs after setAdapter, so the rows
        // are built from the new data.
        this.adapter = new GameRecommendAdapter();
        this.adapter.setData(getActivity(), listActual);
        this.listView.setAdapter(this.adapter, getActivity());
        this.listView.populateViews();
    }

    private void showNetworkErrorDialog() {
        ErrorDialog errorDialog = new ErrorDialog(getActivity(), getActivity(), getResources().getString(R.string.common_network_error_title), getResources().getString(R.string.common_network_error), new LoginPromptCallback(this));
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    private boolean isNetworkConnected() {
        return SystemUtils.getInstance().isNetworkConnected(getActivity());
    }

    public void onResume() {
        super.onResume();
        // Auto-play restarts only when the adapter exists and has banner entries, so a resume that
        // happens before the response arrives does nothing.
        if (this.adapter != null && this.adapter.advertList.size() > 0) {
            this.adapter.startBannerAutoPlay();
        }
    }

    public void onPause() {
        super.onPause();
        if (this.adapter != null) {
            this.adapter.stopBannerAutoPlay();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.stopBannerAutoPlay();
        }
    }

    /**
     * Only the find-more view is registered with this listener; tapping it opens the category
     * screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_more:
                startActivity(new Intent(getActivity(), Games_app_categoryActivity.class));
                return;
            default:
                return;
        }
    }
}
