/*
 * Creates a fresh BannerPageView for each banner page the carousel asks for. The stored fragment
 * is kept but not read by these methods.
 */
package com.net.mokeyandroid.main.buy;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.net.mokeyandroid.main.buy.view.BannerPageView;

/**
 * 轮播图对象
 */
class BannerViewFactory implements HolderCreator {

    final BuyHomeFragment fragment;

    BannerViewFactory(BuyHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return createBannerView();
    }

    public BannerPageView createBannerView() {
        return new BannerPageView();
    }
}
