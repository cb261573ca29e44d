/*
 * Shows a fixed news layout with no data, logic or state; the view is inflated from the activity's
 * inflater with no parent.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.net.mokeyandroid.R;

public class NewsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v=LayoutInflater.from(getActivity()).inflate(R.layout.game_news_fragment, null);
		return v;
	}


}
