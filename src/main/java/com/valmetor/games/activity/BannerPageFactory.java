/*
 * Gives the ConvenientBanner in H5BoutiqueFragment a new H5BannerHolder for each page.
 * createHolder just forwards to the typed createPage.
 */
package com.valmetor.games.activity;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.valmetor.games.activity.list.H5BannerHolder;

class BannerPageFactory implements HolderCreator {
	final H5BoutiqueFragment fragment;

	BannerPageFactory(H5BoutiqueFragment boutiqueFragment2) {
		fragment = boutiqueFragment2;
	}

	public H5BannerHolder createPage() {
		return new H5BannerHolder();
	}

	@Override
	public Object createHolder() {
		return createPage();
	}
}
