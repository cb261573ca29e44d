/*
 * Shows the user's joined events as a paged list, 20 per request, with the page sent as pageIndex.
 * onActivityCreated sets up the signed client, the user DAO and a device id with spaces turned
 * into hyphens, all of which the adapter also receives. EventLoadCallback parses each response,
 * appends it to events and updates paging. Item taps open the event detail screen through
 * EventItemClickListener.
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
import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.a.EventAdapter;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

/**
 * 活动
 *
 */
public class EventFragment extends Fragment implements CustomListView.OnLoadListener{

	CustomListView listView;
	EventAdapter adapter;
	/**
	 * Replaced wholesale by the callback with each parsed page, so it needs no clearing before a
	 * request.
	 */
	List<EventBean> pendingEvents = new ArrayList<EventBean>();
	/**
	 * Shared with the adapter and the click listener; the listener indexes into it, so its order
	 * must match the rows shown.
	 */
	List<EventBean> events = new ArrayList<EventBean>();
	/**
	 * Sent as pageIndex; the callback advances it only after a full page.
	 */
	int page = 1;
	ApiUrls client;
	Valmetor_UserInfoDao userDao;
	RelativeLayout emptyView;
	/**
	 * 本地设备的deviceID
	 */
	String sourceName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.event_fragment_layout, container, false);
		emptyView=(RelativeLayout)view.findViewById(R.id.event_ll_empty);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		client = new SignedRequest(getActivity(), null, false);
		userDao = new Valmetor_UserInfoDao(getActivity());
		// Spaces become hyphens, so "abc def" is sent as "abc-def"; getDeviceId must return
		// non-null here or replaceAll throws.
		sourceName = SystemUtils.getInstance().getDeviceId(getActivity()).replaceAll(" ", "-");
		initListView();
		loadEvents();
	}

	private void initListView() {
		// Found through the activity, which works because the layout is attached by the time
		// onActivityCreated runs.
		listView = (CustomListView) getActivity()
				.findViewById(R.id.event_list);
		adapter = new EventAdapter(getActivity(), events, userDao, client, sourceName);
		listView.setAdapter(adapter);
		// No load-more listener is set here; the callback installs it only after a full first
		// page.
		listView.setOnItemClickListener(new EventItemClickListener(this));

	}

	private void loadEvents() {
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		params.put("pSize", 20 + "");
		params.put("pageIndex", page + "");
		client.requestPost("http://www.service.example/AppService/ekeyActivity/joinInRec.action", params, new EventLoadCallback(
				this));
	}

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		loadEvents();
	}

}
