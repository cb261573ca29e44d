package com.valmetor.macroapp.bean;

import java.io.Serializable;

/**
 * 收藏/历史里的一个微应用：名称、地址、图标字节、编号
 */
public class Macroapp_CollectionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String url;
	private byte[] icon;
	private String c_id;

	public Macroapp_CollectionInfo(String name, String url, byte[] icon, String c_id) {
		this.name = name;
		this.url = url;
		this.icon = icon;
		this.c_id = c_id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public byte[] getIcon() {
		return icon;
	}

	public String getC_id() {
		return c_id;
	}
}
