package com.example.ichujian.view.viewpager;

/**
 * 轮播页的工厂：每页返回一个 holder.PageHolder。
 */
public interface HolderCreator {
	Object createHolder();
}
