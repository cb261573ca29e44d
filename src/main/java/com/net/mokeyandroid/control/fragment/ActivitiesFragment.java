/*
 * Shows a paged list of the activities the current user has attended, fetched 20 rows at a time
 * through a signed POST request. Views are inflated in onCreateView, then onActivityCreated builds
 * the request client and the user DAO, binds the adapter to the games list and asks for the first
 * page. ActivitiesLoadCallback fills pendingGames, appends them to games, advances page and turns
 * load-more on or off. onLoadMore then repeats the request for whatever page is current.
 */
package com.net.mokeyandroid.control.fragment;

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
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.a.GameNewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends Fragment implements CustomListView.OnLoadListener{
	private String title;
	GameNewAdapter adapter;
	CustomListView listView;
	RelativeLayout emptyView;
	/**
	 * Backing list shared with the adapter; rows are only ever appended, so the adapter has to be
	 * refreshed after each append.
	 */
	List<Game_New_Bean> games=new ArrayList<Game_New_Bean>();
	ApiUrls client;
	Valmetor_UserInfoDao userDao;
	/**
	 * 1-based page number sent with each request; the callback increments it only after a full
	 * page.
	 */
	int page = 1;
	/**
	 * Holds one response's rows before they are appended to games.
	 */
	List<Game_New_Bean> pendingGames = new ArrayList<Game_New_Bean>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contenView=LayoutInflater.from(getActivity()).inflate(R.layout.activities_fragment_layout, container, false);
		emptyView=(RelativeLayout)contenView.findViewById(R.id.event_ll_empty);
		return contenView;
	}
	
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		client=new SignedRequest(getActivity(), null, false);
		userDao=new Valmetor_UserInfoDao(getActivity());
		initListView();
		loadActivities();
	}


	private void initListView() {
		// Looked up through the activity rather than the inflated view, which works because the
		// layout is attached by the time onActivityCreated runs.
		listView=(CustomListView) getActivity().findViewById(R.id.activities_list);
		adapter=new GameNewAdapter(getActivity(), games);
		listView.setAdapter(adapter);
	}
	
	private void loadActivities(){
		// The callback adds into this list rather than replacing it, so without this clear the
		// previous page's rows would be appended to games a second time.
		pendingGames.clear();
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		params.put("page", page+"");
		params.put("pSize", 20 + "");
		
		client.requestPost("http://www.service.example/AppService/ekGame/attendedAct.action", params, new ActivitiesLoadCallback(this));
	}

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onLoadMore() {
		loadActivities();
	}
}
