/*
 * Receives the response to DetailFragment.loadCollection. On success it parses the body into a
 * game list for the interest grid; on error it shows a 3000 ms failure toast.
 */
package com.valmetor.games.activity;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.common.ResponseParser;
import com.net.mokeyandroid.R;

class GameCollectionCallback implements ResponseCallback {

	final DetailFragment fragment;

	GameCollectionCallback(DetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onError(String s) {
		// getResources needs an attached fragment, so the toast is shown only while isAdded() is
		// true.
		if (fragment.isAdded())
			ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_content_fail), null, 3000).show();
	}

	@Override
	public void onStart(String s) {
	}

	@Override
	public void onSuccess(String s) {
		ResponseParser parser = new ResponseParser(fragment.getActivity());
		parser.setResponseText(s);
		fragment.games = parser.parseGameList(fragment.getActivity());
		// setGames ignores null. If parseGameList returns null, fragment.games becomes null while
		// the grid keeps its old list.
		fragment.interestAdapter.setGames(fragment.games);
	}
}
