/*
 * Builds a two-tab screen for collected and joined events: a title bar with a back button, a tab
 * strip and a ViewPager of two fragments. initViews runs once from onCreate and fills the shared
 * fragments list, then hands it to the inner adapter. The adapter reads that list for the page
 * count and the pages, and maps each position to a title string. The tab strip is bound to the
 * pager after the adapter is set, and starts on the first tab, the collected events.
 */
package com.valmetor.event.activity;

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
import com.valmetor.event.activity.fragments.CollectedEventFragment;
import com.valmetor.event.activity.fragments.JoinedEventFragment;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Event_Collection_FragmentActivity extends FragmentActivity {

    TextView titleView;
    LinearLayout backLayout;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    /**
     * Page order is fixed by initViews: index 0 is collected events and index 1 is joined events;
     * the adapter reads this list directly.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    CollectionPagerAdapter pagerAdapter;
	/**
	 * Created when the fields are initialised, with this activity; it finishes the activity only
	 * for the back layout's id.
	 */
	View.OnClickListener backClickListener = new CollectionBackListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_collection_activity);
        initViews();
    }
    private void initViews() {
        titleView = (TextView) findViewById(R.id.event_common_tv_text);
        titleView.setText(getResources().getString(R.string.collection));
        backLayout = (LinearLayout) findViewById(R.id.event_common_lv_back);
        backLayout.setOnClickListener(backClickListener);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.event_collection_tabs);
        viewPager = (ViewPager) findViewById(R.id.event_collection_viewpager);
        CollectedEventFragment favorite_fragment = new CollectedEventFragment();
        JoinedEventFragment joinedFragment = new JoinedEventFragment();
        fragments.add(favorite_fragment);
        fragments.add(joinedFragment);
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setSelectColor(getResources().getColor(R.color.text_selected));
        tabStrip.setUnSelectColor(getResources().getColor(R.color.text_nomarl));
        tabStrip.setViewPager(this, viewPager);
        tabStrip.setCurrentItem(0);
    }
    public class CollectionPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are looked up by page position, so this array must keep the same length and order
         * as the fragments list; position 1 gives the joined-events title.
         */
        private final int[] titleIds = new int[]{
                R.string.event_myactivity_collection,
                R.string.event_myactivity_canyu };
        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(titleIds[position]);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
