/*
 * Gives the pager a new banner holder on each request, bound to one activity.
 */
package com.net.mokeyandroid.activity;

import com.example.ichujian.view.viewpager.HolderCreator;

// 创建 BannerViewFactory 的工厂。

class PagerItemFactory implements HolderCreator {

	final MainActivity activity;

	PagerItemFactory(MainActivity mainActivity){
		this.activity=mainActivity;
	}

	@Override
	public Object createHolder() {
		return createPage();
	}

	public MainActivity.BannerViewFactory createPage() {
		// BannerViewFactory is an inner class, so it needs an enclosing MainActivity instance.
		return activity.new BannerViewFactory();
	}

}
