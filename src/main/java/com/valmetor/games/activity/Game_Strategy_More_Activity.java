/*
 * Hosts two strategy lists in a swipeable pager under a tab strip, with the title-bar icon opening
 * search. initViews fills the fragment list with the newest-strategies and hot-strategies
 * fragments, then gives the ViewPager an adapter that reads that list, then links the tab strip to
 * the pager and selects the first tab. The adapter takes its count from the list and its titles
 * from a parallel array of string resources, so the two must stay in the same order and length.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.view.PagerSlidingTabStrip;
import com.valmetor.games.activity.search.HotStrategyFragment;
import com.valmetor.games.activity.search.StrategyListFragment;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多攻略页面，包含两个子页面：最新攻略和热门攻略
 *
 */
public class Game_Strategy_More_Activity extends FragmentActivity {

    PagerSlidingTabStrip tabStrip;

    ViewPager viewPager;

    StrategyPagerAdapter pagerAdapter;

    /**
     * Shared with the inner adapter; position 0 is the newest list and position 1 the hot list,
     * matching titleResIds.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    ImageView searchIcon;

    TextView titleView, subtitleView;

    LinearLayout backLayout, iconLayout;

    Valmetor_UserInfoDao userInfoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_more_startegy_layout);
        userInfoDao = new Valmetor_UserInfoDao(this);
        TitleBarHelper.adaptIcons(
                this,
                false,
                (RelativeLayout)findViewById(R.id.top_rl),
                (LinearLayout)findViewById(R.id.common_lv_icon),
                (ImageView)findViewById(R.id.common_iv_back),
                (ImageView)findViewById(R.id.common_iv_icon)
        );

        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.common_tv_text);
        titleView.setText("更多攻略");

        backLayout = (LinearLayout)findViewById(R.id.common_lv_back);
        iconLayout = (LinearLayout)findViewById(R.id.common_lv_icon);

        searchIcon = (ImageView)findViewById(R.id.common_iv_icon);
        searchIcon.setBackgroundResource(R.drawable.game_ic_search_black);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.my_strategy_tabs);
        viewPager = (ViewPager) findViewById(R.id.my_strategy_viewpager);
        // The order added here decides the tab order and must match the titles array in the
        // adapter.
        fragments.add(new StrategyListFragment());
        fragments.add(new HotStrategyFragment());
        // The adapter is set before the tab strip is linked, so the strip sees a pager that
        // already has both pages.
        pagerAdapter = new StrategyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setSelectColor(getResources().getColor(R.color.c37));
        tabStrip.setUnSelectColor(getResources().getColor(R.color.zc3));
        tabStrip.setViewPager(this, viewPager);
        // Starts on the newest-strategies tab.
        tabStrip.setCurrentItem(0);
        backLayout.setOnClickListener(new MoreBackClickListener(this));
        iconLayout.setOnClickListener(new SearchOpenClickListener(this));
    }

    /**
     * A non-static inner class, so it reads the activity's fragments list and resources directly.
     */
    public class StrategyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by page position in getPageTitle; a third fragment without a third title here
         * would throw ArrayIndexOutOfBoundsException.
         */
        private final int[] titleResIds = new int[] {R.string.new_strategy, R.string.hot_strategy};

        public StrategyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(titleResIds[position]);
        }

        @Override
        public int getCount() {
            // The page count follows the list size, not the number of titles.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
            // that position yet, so fragments it has restored are used in place of the ones in the
            // list.
            return fragments.get(position);
        }
    }

}
