/*
 * Gives the home screen banner a new EventBannerHolder on every createHolder call through
 * createAdapter, building holders the same way as the detail screen's factory.
 */
package com.valmetor.event.activity;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.valmetor.event.banner.EventBannerHolder;

class EventMainPagerFactory implements HolderCreator {

    final Event_MainFragmentActivity activity;

    EventMainPagerFactory(Event_MainFragmentActivity mainFragment) {
        this.activity = mainFragment;
    }

    @Override
    public Object createHolder() {
        return createAdapter();
    }

    public EventBannerHolder createAdapter() {
        return new EventBannerHolder();
    }
}
