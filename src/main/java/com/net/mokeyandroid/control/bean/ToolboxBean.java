/*
 * Mutable holder for one toolbox item's display values: an int image value, a type string, an int
 * text colour and an int flag. All four are private, each with a getter and setter.
 */
package com.net.mokeyandroid.control.bean;

public class ToolboxBean {

	private int iamgeUri;
	private String strType;
	private int textColor;

	// 标记
	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getIamgeUri() {
		return iamgeUri;
	}

	public void setIamgeUri(int iamgeUri) {
		this.iamgeUri = iamgeUri;
	}

	public String getStrType() {
		return strType;
	}

	public void setStrType(String strType) {
		this.strType = strType;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
