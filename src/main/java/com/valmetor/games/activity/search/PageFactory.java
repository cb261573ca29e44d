/*
 * Supplies banner pages: each createHolder call goes to createView, which returns a new
 * AdvertBannerHolder, so no two pages share a holder.
 */
package com.valmetor.games.activity.search;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.valmetor.games.activity.list.AdvertBannerHolder;

class PageFactory implements HolderCreator {
    final GameStrategyFragment owner;

    PageFactory(GameStrategyFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object createHolder() {
        return createView();
    }

    public AdvertBannerHolder createView() {
        return new AdvertBannerHolder();
    }
}
