/*
 * Click listener for the guide page indicator dots: each dot's tag holds its page index as an
 * Integer, and clicking it moves the pager to that page.
 */
package com.net.mokeyandroid.main;

import android.view.View;

class GuideDotClickListener implements android.view.View.OnClickListener {

    final GuideWelcomeActivity activity;

    GuideDotClickListener(GuideWelcomeActivity guidewelcomeactivity) {
        activity = guidewelcomeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(((Integer) view.getTag()).intValue());
    }
}
