/*
 * Supplies the advert banner's pages: each createHolder call returns a new AdvertBannerHolder
 * built by createPage.
 */
package com.valmetor.games.activity;

import com.valmetor.games.activity.list.AdvertBannerHolder;

/**
 * 广告条页面创建器
 * 
 */
class PageFactory implements com.example.ichujian.view.viewpager.HolderCreator {

    final BoutiqueFragment owner;

    PageFactory(BoutiqueFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object createHolder() {
        return createPage();
    }

    public AdvertBannerHolder createPage() {
        return new AdvertBannerHolder();
    }
}
