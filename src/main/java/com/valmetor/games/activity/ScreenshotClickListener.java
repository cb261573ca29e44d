/*
 * Opens the large-image viewer when a screenshot is tapped, passing the game's picture URLs, its
 * name and the tapped index, with a scale-in and fade-out transition.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.R;

class ScreenshotClickListener implements android.view.View.OnClickListener {

	final DetailFragment fragment;
	private final int position;

	ScreenshotClickListener(DetailFragment fragment, int i) {
		super();
		this.fragment = fragment;
		position = i;
	}

	@Override
	public void onClick(View view) {
		Intent largeScreenshotIntent = new Intent(fragment.getActivity(), Game_BigImgActivity.class);
		// The raw comma-separated string is passed, not the parsed list. "tag" carries the index
		// into that sequence so the viewer can start at the tapped picture.
		largeScreenshotIntent.putExtra("picurls", fragment.detailBean.getC_PICURL());
		largeScreenshotIntent.putExtra("name", fragment.detailBean.getC_NAME());
		largeScreenshotIntent.putExtra("tag", position);
		fragment.startActivity(largeScreenshotIntent);
		// Called after startActivity, so it sets the animation for that transition.
		fragment.getActivity().overridePendingTransition(R.anim.scale_action_in, R.anim.alpha_action_out);
	}
}
