package com.net.mokeyandroid.control.bean;

/**
 * 扫码结果的一行：类别名（如“网址”“电话”）与内容
 */
public class ScanResultBean {
	private String type;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
