/*
 * LinearLayout that holds the list footer layout and switches its text and progress wheel between
 * idle, release and loading forms. Only the one-argument constructor inflates the layout and binds
 * the views, so the show methods need an instance built that way. updateState sets the bottom
 * padding and picks the idle or release form from it.
 */
package com.example.ichujian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.app.R;

public class FooterView extends LinearLayout {
	
	private View footerView;
	private ProgressWheel progressWheel;
	private TextView loadMoreText;
	
	private View placeholderView;

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FooterView(Context context) {
		super(context);
		footerView = LayoutInflater.from(context).inflate(R.layout.customlistview_footer, this);
		bindViews(context);
	}
	
	private void bindViews(Context context) {
		progressWheel = (ProgressWheel) footerView.findViewById(R.id.pull_to_refresh_progress);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
	}

	/**
	 * Returns a fixed code, as do showReleaseHint and showLoading; updateState passes it on.
	 */
	public int showIdle() {
		show();
		progressWheel.setVisibility(View.GONE);
		loadMoreText.setText(getResources().getString(R.string.p2refresh_head_load_more));
		return 0;
	}

	public int showReleaseHint() {
		progressWheel.setVisibility(View.GONE);
		loadMoreText.setText(getResources().getString(R.string.p2refresh_release_load_more));
		return 4;
	}

	public int showLoading() {
		progressWheel.setVisibility(View.VISIBLE);
		loadMoreText.setText(getResources().getString(R.string.p2refresh_doing_end_refresh));
		return 6;
	}
	
	/**
	 * Example: initial 0 and current 40 show the release hint and return 4; current 0 shows idle
	 * and returns 0.
	 */
	public int updateState(int initBottomPadding, int currentBottomPadding) {
		setPadding(0, 0, 0, currentBottomPadding);
		return currentBottomPadding <= initBottomPadding ? showIdle() : showReleaseHint();
	}
	
	public void setPaddingButtom() {
		setPadding(0, 0, 0, 0);
	}
	
	public void show() {
		this.setVisibility(VISIBLE);
	}
	
	public void hide() {
		this.setVisibility(GONE);
	}

}
