/*
 * Shows a screen with a back area, an icon area and a button, and routes taps on each to one
 * handler. onCreate inflates the layout, findViews binds the three views, and setClickListeners
 * registers this activity as their click listener. That order matters, because listeners set
 * before binding would be set on null fields. onClick then closes the screen or opens
 * ExchangeFilmRecords or ExchangeDetailsActivity.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.net.mokeyandroid.R;

public class FreeOfFilmIntroductionActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout backLayout;

	private LinearLayout iconLayout;

	private Button introButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_exchange_layout);
		findViews();
		setClickListeners();
	}

	private void setClickListeners() {
		backLayout.setOnClickListener(this);
		iconLayout.setOnClickListener(this);
		introButton.setOnClickListener(this);
	}

	private void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.exchange_common_lv_back);
		iconLayout = (LinearLayout) findViewById(R.id.exchange_common_lv_icon);
		introButton = (Button) findViewById(R.id.btn_exchange_intro);
	}

	/**
	 * Dispatches on the tapped view's id. The intent declared in the icon case is reused in the
	 * button case because all cases share one scope. Opening either screen does not finish this
	 * one, so going back returns here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_common_lv_back:
			FreeOfFilmIntroductionActivity.this.finish();
			break;
		case R.id.exchange_common_lv_icon:
			Intent intent = new Intent(FreeOfFilmIntroductionActivity.this,
					ExchangeFilmRecords.class);
			startActivity(intent);
			break;
		case R.id.btn_exchange_intro:
			intent = new Intent(FreeOfFilmIntroductionActivity.this,
					ExchangeDetailsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
