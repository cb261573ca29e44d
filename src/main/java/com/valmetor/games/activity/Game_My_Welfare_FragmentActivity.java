/*
 * Hosts a two-tab "my welfare" screen: a gift page and an activities page in a ViewPager with a
 * sliding tab strip above it. initViews builds the fragment list once, and the pager adapter reads
 * both page count and pages from that shared list. Tab titles come from a separate array indexed
 * by the same position, so the two must stay in the same order.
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
import com.valmetor.games.activity.search.MyGiftFragment;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.fragment.ActivitiesFragment;

import java.util.ArrayList;
import java.util.List;

public class Game_My_Welfare_FragmentActivity extends FragmentActivity {
    LinearLayout backLayout;
    TextView titleView;
    TextView unusedTextView;
    ViewPager viewPager;
    /**
     * Index 0 is the gift page and index 1 the activities page, and this order must match
     * tabTitles in the adapter.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    PagerSlidingTabStrip tabStrip;
    WelfarePagerAdapter pagerAdapter;
    Valmetor_UserInfoDao userInfoDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_my_welfare_fragmentactivity);
        userInfoDao = new Valmetor_UserInfoDao(this);
        TitleBarHelper.adaptIcons(this, true, (RelativeLayout) super.findViewById(R.id.top_rl), (LinearLayout) super.findViewById(R.id.common_lv_icon),
                (ImageView) super.findViewById(R.id.common_iv_back), (ImageView) super.findViewById(R.id.common_iv_icon));
        initViews();
    }

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.common_tv_text);
        // The title is set from a literal string here, not from a resource.
        this.titleView.setText("我的福利");
        backLayout = (LinearLayout) this.findViewById(R.id.common_lv_back);
        this.tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.my_welfare_tabs);
        this.viewPager = (ViewPager) this.findViewById(R.id.my_welfare_viewpager);
        fragments.add(new MyGiftFragment());
        fragments.add(new ActivitiesFragment());
        pagerAdapter = new WelfarePagerAdapter(this.getSupportFragmentManager());
        // The adapter is set before the tab strip is attached, so the strip is bound to a pager
        // that already has its pages.
        this.viewPager.setAdapter(pagerAdapter);
        // Colours for the selected and unselected tab labels.
        tabStrip.setSelectColor(getResources().getColor(R.color.c37));
        tabStrip.setUnSelectColor(getResources().getColor(R.color.zc3));
        this.tabStrip.setViewPager(this, viewPager);
        this.tabStrip.setCurrentItem(0);
        backLayout.setOnClickListener(new CloseClickListener(this));
    }

    public class WelfarePagerAdapter extends FragmentPagerAdapter {
        /**
         * Looked up by page position, so it needs at least as many entries as fragments, or
         * getPageTitle throws.
         */
        private final int[] tabTitles = {R.string.my_gift, R.string.my_event};

        public WelfarePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(tabTitles[position]);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returns the prebuilt instances. FragmentPagerAdapter calls getItem only when the
         * fragment manager has no fragment yet for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
