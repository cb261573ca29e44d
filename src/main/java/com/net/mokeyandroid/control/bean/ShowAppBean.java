package com.net.mokeyandroid.control.bean;

import android.graphics.drawable.Drawable;

/**
 * 常用应用弹窗的一格：order（工具编号，应用为-1）、是否选中、名称、包名、图标
 */
public class ShowAppBean {
	private int id;
	private boolean isCheck;
	private String name;
	private String pageName;
	private Drawable drawable;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
}
