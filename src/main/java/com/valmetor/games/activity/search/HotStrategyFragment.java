/*
 * Lists strategy articles from one fixed category in pages of 20. The first page loads as soon as
 * the activity is created, and another request goes out each time the list asks for more through
 * onLoadMore. Requests share one SignedRequest created in onActivityCreated and answer to
 * StrategyPageCallback. The adapter shows hotStrategies, and refreshAdapter is the hook for
 * redrawing it.
 */
package com.valmetor.games.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.GameInformationListAdapter;
import com.valmetor.games.bean.Game_Information_Bean;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class HotStrategyFragment extends Fragment implements CustomListView.OnLoadListener {

    String keyword;
    CustomListView strategyList;
    GameInformationListAdapter strategyAdapter;
    List<Game_Information_Bean> strategies = new ArrayList<>();
    List<Game_Information_Bean> hotStrategies = new ArrayList<>();
    /**
     * Sent as the pageNumber parameter of each request, and nothing in this class changes it.
     */
    int pageNumber = 1;

    /**
     * Set before initList runs, so the first load and any later onLoadMore find it ready.
     */
    ApiUrls http;

    int totalCount;
    RelativeLayout emptyLayout;

    Valmetor_UserInfoDao userInfoDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_hot_startegy_fragment_layout, container, false);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        http = new SignedRequest(getActivity(), null, false);
        userInfoDao = new Valmetor_UserInfoDao(getActivity());
        initList();
        loadStrategies();
    }

    private void initList() {
        strategyList = (CustomListView) getActivity().findViewById(R.id.game_hot_list);
        // The adapter is bound to hotStrategies, so whatever fills that list appears after
        // refreshAdapter.
        strategyAdapter = new GameInformationListAdapter(getActivity(), hotStrategies);
        strategyList.setAdapter(strategyAdapter);
        strategyList.setOnItemClickListener(new StrategyItemClickListener(this));
    }

    private void loadStrategies() {
        RequestParams params = new RequestParams();
        // Category and page size are fixed, and only pageNumber can vary between calls.
        params.put("cid", "68");
        params.put("pageSize", "20");
        params.put("pageNumber", pageNumber + "");
        http.requestPost("http://api.example/AppService/ekGame/strategyInCategory.action", params, new StrategyPageCallback(this));
    }

    final void refreshAdapter() {
        strategyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        loadStrategies();
    }

}
