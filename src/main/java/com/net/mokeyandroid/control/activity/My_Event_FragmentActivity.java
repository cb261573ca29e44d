/*
 * Shows two tabs, events and activities, in a ViewPager linked to a sliding tab strip, with a back
 * area handled by MyEventClickListener. bindViews adds both fragments to the shared list, which
 * the inner adapter reads for its count and its pages.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.view.PagerSlidingTabStrip;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.fragment.ActivitiesFragment;
import com.net.mokeyandroid.control.fragment.EventFragment;

import java.util.ArrayList;
import java.util.List;

public class My_Event_FragmentActivity extends FragmentActivity {


	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	
	EventPagerAdapter pagerAdapter;
	TextView titleText;
	LinearLayout backLayout;
	
	List<Fragment> fragments = new ArrayList<Fragment>();
	
	View.OnClickListener backClickListener = new MyEventClickListener(
			My_Event_FragmentActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_event_fragmentactivity);
		
		bindViews();
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.event_common_tv_text);
		titleText.setText("我的活动");
		

		backLayout = (LinearLayout) findViewById(R.id.event_common_lv_back);
		backLayout.setOnClickListener(backClickListener);
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.my_event_tabs);
		viewPager = (ViewPager)findViewById(R.id.my_event_viewpager);
		
		// The order here must match titleResIds in the adapter, because getPageTitle indexes that
		// array by the same position.
		fragments.add(new EventFragment());
		fragments.add(new ActivitiesFragment());
		
		// FragmentPagerAdapter calls getItem only for positions the fragment manager has not
		// already restored, so after a recreation the restored fragments are shown instead of the
		// new ones in this list.
		pagerAdapter = new EventPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setSelectColor(getResources().getColor(R.color.c37));
		tabStrip.setUnSelectColor(getResources().getColor(R.color.zc3));
		tabStrip.setViewPager(My_Event_FragmentActivity.this, viewPager);
		tabStrip.setCurrentItem(0);
		
	}
	public class EventPagerAdapter extends FragmentPagerAdapter {

		private final int[] titleResIds = new int[] { R.string.event,
				R.string.activities,
				};

		public EventPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position past the second title id would throw, so adding a fragment needs a
			// matching title id.
			return getResources().getString(titleResIds[position]);
		}

		@Override
		public int getCount() {
			// The count comes from the outer list, not from titleResIds.
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);

		}

	}

}
