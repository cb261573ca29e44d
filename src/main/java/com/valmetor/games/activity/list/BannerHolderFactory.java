/*
 * Supplies the carousel with page holders for adverts. Each createHolder call returns a fresh
 * AdvertBannerHolder, so no two holders share an image view.
 */
package com.valmetor.games.activity.list;

import com.example.ichujian.view.viewpager.HolderCreator;

class BannerHolderFactory
    implements HolderCreator
{
    final GameRecommendAdapter owner;

    BannerHolderFactory(GameRecommendAdapter owner)
    {
        this.owner = owner;
    }

    public Object createHolder()
    {
        return createAdvertHolder();
    }

    public AdvertBannerHolder createAdvertHolder(){
	return new AdvertBannerHolder();
    }
}
