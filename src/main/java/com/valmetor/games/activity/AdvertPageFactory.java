package com.valmetor.games.activity;

import com.example.ichujian.view.viewpager.BannerHolderCreator;
import com.valmetor.games.activity.list.AdvertBannerHolder;

class AdvertPageFactory implements BannerHolderCreator {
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
