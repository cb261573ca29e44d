/*
 * Gives the ConvenientBanner in GameHomeFragment a new AdvertBannerHolder each time it needs a
 * page holder. createHolder just forwards to the typed createPage.
 */
package com.valmetor.games.activity;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.valmetor.games.activity.list.AdvertBannerHolder;

class AdvertPageFactory implements HolderCreator {
	final GameHomeFragment fragment;

	AdvertPageFactory(GameHomeFragment gameHomeFragment) {
		fragment = gameHomeFragment;
	}

	public AdvertBannerHolder createPage() {
		return new AdvertBannerHolder();
	}

	@Override
	public Object createHolder() {
		return createPage();
	}
}
