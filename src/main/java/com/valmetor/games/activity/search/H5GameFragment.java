/*
 * Shows the single H5 game that matches the search id in a ranking-style list. onActivityCreated
 * binds the list view to a RankingAdapter over h5Games and then posts the id to the server.
 * H5GameCallback later replaces the list's contents with the one game it parses and passes the
 * list to the adapter again.
 */
package com.valmetor.games.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.Game_All_Search_FragementActivity;
import com.valmetor.games.activity.list.RankingAdapter;
import com.valmetor.games.bean.GameAppInfo;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class H5GameFragment extends Fragment {

    CustomListView h5ListView;
    /**
     * Shared with H5GameCallback, which calls setApps on it after each successful response.
     */
    RankingAdapter h5Adapter;
    /**
     * This same list instance is handed to the adapter, and H5GameCallback refills it.
     */
    List<GameAppInfo> h5Games = new ArrayList<>();
    Valmetor_UserInfoDao userInfoDao;

    private int pageNumber = 1;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = new DisplayImageOptions
            .Builder()
            .showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
            .build();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached, and the list inside it is found later
        // through the activity.
        return LayoutInflater.from(getActivity()).inflate(R.layout.search_game_fragment, container, false);
    }

    /**
     * Views are found through the activity, so setup must wait until the activity's view exists.
     * Each call here sends a new request and its result replaces the list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        loadH5Game();
    }

    private void initList() {
        // The list is looked up in the activity, so R.id.lv_rank must be present there once
        // onActivityCreated runs. The DAO is built before the adapter that takes it.
        h5ListView = (CustomListView) getActivity().findViewById(R.id.lv_rank);
        userInfoDao = new Valmetor_UserInfoDao(getActivity());
        h5Adapter = new RankingAdapter(getActivity(), userInfoDao, true);
        h5Adapter.setApps(h5Games);

        h5ListView.setAdapter(h5Adapter);
    }

    private void loadH5Game() {
        // Unlike the gift and promotion searches, which use GET, this request is a POST that
        // carries only the search id.
        SignedRequest http = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("id", Game_All_Search_FragementActivity.searchId);
        http.requestPost("http://api.example/AppService/ekGame/getH5GameById.action", params, new H5GameCallback(this));
    }

}
