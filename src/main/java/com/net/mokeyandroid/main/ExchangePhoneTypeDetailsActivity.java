/*
 * Hosts a phone-type screen that starts on the brands fragment and handles its own back button.
 * The public static pageState is shared with other code: 1 means the first fragment is showing.
 * Any other value makes the back button swap the brands fragment back into the container instead
 * of closing the page.
 */
package com.net.mokeyandroid.main;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.exchange.ExchangePhoneBrandsFragment;
import com.net.mokeyandroid.main.exchange.ExchangePhoneInfoFragment;

public class ExchangePhoneTypeDetailsActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout backLayout;

	FragmentTransaction transaction;
	ExchangePhoneBrandsFragment detailsFragment;

	ExchangePhoneInfoFragment detailsHelper;
	// 为 1 时显示的是首个 Fragment，点击返回直接关闭页面
	public static int pageState = 1;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_type_layout);

		initBackButton();
		showDetailsFragment();
	}

	// 显示Fragment
	private void showDetailsFragment() {
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();

		detailsFragment = new ExchangePhoneBrandsFragment();
		detailsHelper = new ExchangePhoneInfoFragment();
		// 页面放置Fragment
		transaction.replace(R.id.fl_exchange_phone_detials, detailsFragment);
		transaction.commit();
		// pageState is static and outlives this instance, so it is reset here on every creation to
		// match the fragment just shown.
		pageState = 1;
	}

	private void initBackButton() {
		backLayout = (LinearLayout) findViewById(R.id.exchange_details_common_lv_back);
		backLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_details_common_lv_back:
			// At state 1 back closes the activity; in any other state it reuses the same
			// detailsFragment instance and returns the state to 1.
			if (pageState == 1) {
				this.finish();
			} else {

				fragmentManager = getFragmentManager();
				transaction = fragmentManager.beginTransaction();

				// 页面放置Fragment
				transaction.replace(R.id.fl_exchange_phone_detials,
						detailsFragment);
				transaction.commit();
				pageState = 1;
			}
			break;
		}
	}
}
