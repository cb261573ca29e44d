/*
 * Keeps the tab icons of Game_BigImgActivity in step with its photo pager: when a page is
 * selected, the icon at that index shows games_yes and every other icon shows games_no.
 */
package com.valmetor.games.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.net.mokeyandroid.R;

class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final Game_BigImgActivity activity;

    BigImagePageChangeListener(final Game_BigImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int page) {
        if (activity.photoPager.getCurrentItem() == page) {

            // Icon index is matched to page number, so with page 2 selected, icon 2 turns yes and
            // icons 0, 1 and 3 turn no.
            for (int tab = 0; tab < activity.tabIcons.size(); tab++) {
                ImageView iv = activity.tabIcons.get(tab);
                if (tab == page) {
                    iv.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.games_yes));
                } else {
                    iv.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.games_no));
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
