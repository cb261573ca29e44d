/*
 * Supplies the detail screen's banner pager with a new EventBannerHolder on each createHolder
 * call, which delegates to createAdapter.
 */
package com.valmetor.event.activity;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.valmetor.event.banner.EventBannerHolder;

class EventInfoPagerFactory implements HolderCreator {

    final Event_Info_Activity activity;

    EventInfoPagerFactory(Event_Info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder() {
        return createAdapter();
    }

    public EventBannerHolder createAdapter() {
        return new EventBannerHolder();
    }
}
