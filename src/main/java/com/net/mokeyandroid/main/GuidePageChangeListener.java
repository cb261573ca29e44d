/*
 * Keeps the welcome guide's indicator dots in step with the pager: when a page is selected, its
 * dot turns blue and every other dot gets the dot_jray background.
 */
package com.net.mokeyandroid.main;

import com.net.mokeyandroid.R;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final GuideWelcomeActivity activity;

    GuidePageChangeListener(GuideWelcomeActivity guidewelcomeactivity) {
        activity = guidewelcomeactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageScrolled(int i, float f, int j) {}

    @Override
    public void onPageSelected(int i) {
        activity.dots[i].setBackgroundResource(R.drawable.dot_blue);
        int j = 0;
        // Loops over all dots, skipping the selected index; with three dots and page 1 selected,
        // dots 0 and 2 are reset.
        do {
            if (j >= activity.dots.length) {
                return;
            }
            if (j != i) {
                activity.dots[j].setBackgroundResource(R.drawable.dot_jray);
            }
            j++;
        } while (true);
    }
}
