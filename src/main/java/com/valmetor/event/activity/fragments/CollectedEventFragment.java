/*
 * Shows the user's collected events as a paged list. On activity creation it builds the signed
 * HTTP client, the user store and the device id, binds an adapter to the shared events list and,
 * when the network is up, requests page one. Each successful response appends its page to events,
 * uses the page size to decide whether the list keeps its load-more listener, and shows or hides
 * the empty view. Deletion posts the selected event's id and drops that entry locally once the
 * status check on the reply passes.
 */
package com.valmetor.event.activity.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.ResponseCallback;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.example.ichujian.view.CustomListView.OnLoadListener;
import com.valmetor.event.adapter.EventCollectedAdapter;
import com.valmetor.event.bean.EventBean;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class CollectedEventFragment extends Fragment implements OnLoadListener {
	String actionType; 
	ApiUrls httpClient; 
	String deviceName;
	int selectedPosition;
	LoadingDialog loadingDialog;
	RelativeLayout emptyView;

	CustomListView listView;
	EventCollectedAdapter adapter;
	/**
	 * Accumulates every page loaded so far; the adapter is handed this same list, so appending to
	 * it and calling refreshAdapter is how new rows appear.
	 */
	List<EventBean> events = new ArrayList<EventBean>();
	/**
	 * Holds only the most recent page; it is replaced on each response and its size decides
	 * whether more pages are requested.
	 */
	List<EventBean> pageResults = new ArrayList<EventBean>();

	ConfirmDialog dialog;
	/**
	 * Sent as pageIndex; starts at 1 and advances only after a full page of 20 arrives.
	 */
	int currentPage = 1; 
	Valmetor_UserInfoDao userDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.event_collected_fragment, container, false);
		// Looked up in the fragment's own inflated view, so it is set before onActivityCreated
		// runs.
		emptyView = (RelativeLayout) view.findViewById(R.id.event_ll_empty);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The client, user store and device id must exist before initListView, because the adapter
		// constructor takes all three.
		httpClient = new SignedRequest(getActivity(), null, false);
		userDao = new Valmetor_UserInfoDao(getActivity());
		// Spaces in the device id become hyphens, e.g. "ab cd" is sent as "ab-cd".
		deviceName = SystemUtils.getInstance().getDeviceId(getActivity())
				.replaceAll(" ", "-");
		loadingDialog = new LoadingDialog(getActivity());
		initListView();

		// Without a network no request is sent and the list stays empty; the loading dialog is
		// shown only when a request follows, since only the callbacks dismiss it.
		if (AppUtils.isNetworkAvailable((Context) getActivity())) {
			loadingDialog.show();
			loadCollected();
		} else {
			AppUtils.showNetworkErrorDialog(getActivity());
		}

	}

	private void initListView() {
		// Found through the activity's view tree, which requires the fragment's view to be
		// attached already, as it is by onActivityCreated.
		listView = (CustomListView) getActivity().findViewById(
				R.id.event_colliected_list);
		adapter = new EventCollectedAdapter(getActivity(), events, userDao,
				httpClient, deviceName);
		listView.setAdapter(adapter);
	}

	private void loadCollected() {
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		// The fixed page size of 20 must match the size check in onSuccess.
		params.put("pSize", "20");
		params.put("pageIndex", currentPage + "");

		httpClient.requestPost("http://api.service.example/AppService/eventActivity/collectedAct.action", params,
				new ResponseCallback() {

					@Override
					public void onStart(String result) {
					}

					@Override
					public void onSuccess(String result) {
						loadingDialog.dismiss();
						try {
							Log.e("--collected-->", result);
							JSONObject object = new JSONObject(result);
							if (TextUtils.equals(object.getString("status")
									.toString(), "")) {

								pageResults = JSON.parseArray(object
										.getString("rec"), EventBean.class);
								// A full page means more may follow, so this fragment becomes the
								// load-more listener and currentPage moves on. E.g. 45 items load
								// as 20, 20, then 5, and the short third page removes the
								// listener; with exactly 40, a third request returns 0 items and
								// stops paging.
								if (pageResults.size() == 20) {
									listView.setOnLoadListener(CollectedEventFragment.this);
									currentPage++;
								} else {
									listView.setOnLoadListener(null);
								}
								// Appended, not replaced, so earlier pages stay visible.
								events.addAll(pageResults);
								
								listView.onLoadComplete();
								refreshAdapter();
								// Checked against the whole accumulated list, so an empty later
								// page does not bring back the empty view.
								if (events.size() == 0) {
									emptyView.setVisibility(View.VISIBLE);
								} else {
									emptyView.setVisibility(View.GONE);
								}
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String result) {
						// Failure closes the dialog and ends the load-more state but leaves events
						// and currentPage unchanged, so the next onLoadMore asks for the same page
						// again.
						loadingDialog.dismiss();
						listView.onLoadComplete();
					}
				});
	}

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// Only reached while this fragment is registered as the list's listener, which happens
		// after a full page.
		loadCollected();
	}

	final void deleteCollected() {
		RequestParams params = new RequestParams();
		params.put("uid", userDao.getuid());
		// The event id comes from the entry at selectedPosition, which must be a valid index into
		// events.
		params.put("aid", events.get(selectedPosition).getC_ID());
		params.put("type", actionType);
		httpClient.requestPost("http://api.service.example/AppService/eventActivity/userAction.action", params,
				new ResponseCallback() {

					@Override
					public void onStart(String result) {
					}

					@Override
					public void onSuccess(String result) {
						Log.e("--user_action-->", result);
						try {
							JSONObject object = new JSONObject(result);
							if (TextUtils.equals(object.getString("status")
									.toString(), "")) {
								Log.e("--del-->", "");
								// Removal is by object, so the first entry equal to the selected
								// one is dropped, and only after the server's status check passes.
								events.remove(events.get(selectedPosition));
								refreshAdapter();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String result) {

					}
				});
	}

	private void showDeleteDialog(String message) {
		// Confirming runs deleteCollected for the current selectedPosition; cancel and dismiss do
		// nothing.
		dialog = new ConfirmDialog(getActivity(), true, message,
				new ConfirmCallback() {

					@Override
					public void onConfirm() {
						deleteCollected();
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onDismiss() {
					}
				});
		dialog.show();
	}
}
