/*
 * Shows a paged list of strategies. onActivityCreated binds the adapter to the cumulative
 * strategies list and, if the network is up, shows the loading dialog and requests page
 * pageNumber. StrategyListCallback appends each page, advances pageNumber after a full page and
 * toggles load-more on the list. CustomListView then calls onLoadMore for the next page. Row
 * clicks go to StrategyListItemClickListener, which reads strategies.
 */
package com.valmetor.games.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.list.GameInformationListAdapter;
import com.valmetor.games.bean.Game_Information_Bean;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class StrategyListFragment extends Fragment implements CustomListView.OnLoadListener {
    CustomListView listView;
    LoadingDialog loadingDialog;
    /**
     * The cumulative list the adapter holds. Pages are only ever appended to it.
     */
    List<Game_Information_Bean> strategies = new ArrayList<>();
    GameInformationListAdapter adapter;
    String categoryId;
    ApiUrls httpClient;
    RelativeLayout emptyView;
    /**
     * Holds just the most recently received page.
     */
    List<Game_Information_Bean> pageItems = new ArrayList<>();
    int loadCount;
    /**
     * Advanced by the callback only after a full page, so onLoadMore asks for the next page.
     */
    int pageNumber = 1;
    Valmetor_UserInfoDao userDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaters = LayoutInflater.from(getActivity());
        View view = inflaters.inflate(R.layout.game_new_startegy_fragment_layout, container, false);
        // Found in this fragment's inflated view, unlike listView, which is looked up through the
        // activity.
        emptyView = (RelativeLayout) view.findViewById(R.id.ll_empty);
        loadingDialog = new LoadingDialog(getActivity());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        httpClient = new SignedRequest(getActivity(), null, false);
        userDao = new Valmetor_UserInfoDao(getActivity());

        initListView();

        // Without a network, an error dialog is shown instead and nothing is requested.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadingDialog.show();
            requestPage();
        } else {
            AppUtils.showNetworkErrorDialog(getActivity());
        }
    }

    private void initListView(){
        listView = (CustomListView) getActivity().findViewById(R.id.game_new_list);
        adapter = new GameInformationListAdapter(getActivity(), strategies);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StrategyListItemClickListener(StrategyListFragment.this));
    }

    private void requestPage() {
        RequestParams params = new RequestParams();
		params.put("cid", "69");
        // Must stay at 20, because StrategyListCallback tests for a page of exactly 20 to decide
        // whether more pages exist.
        params.put("pageSize", "20");
        params.put("pageNumber", pageNumber + "");
        String url = "http://www.game-api.example/AppService/ekGame/strategyInCategory.action";
        httpClient.requestPost(url, params, new StrategyListCallback(StrategyListFragment.this));
    }

    final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Invoked by CustomListView only while this fragment is set as its load listener.
     */
    @Override
    public void onLoadMore() {
        requestPage();
    }
}
