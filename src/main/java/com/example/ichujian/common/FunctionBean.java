/*
 * Serializable holder for one function entry: id, name, url, image, type, aid and an editable
 * flag, all kept as strings and read or written through C_-prefixed accessors.
 */
package com.example.ichujian.common;

import java.io.Serializable;

/**
 *功能对象 
 *
 */
public class FunctionBean implements Serializable{
	private String id;
	private String name;
	private String url;
	private String img;
	private String type;
	private String aid;
	private String editable;
	
	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public FunctionBean(){}
	public String getC_URL() {
		return url;
	}
	public void setC_URL(String url) {
		this.url = url;
	}
	public String getC_IMG() {
		return img;
	}
	public void setC_IMG(String img) {
		this.img = img;
	}
	public String getC_NAME() {
		return name;
	}
	public void setC_NAME(String name) {
		this.name = name;
	}
	public String getC_AID() {
		return aid;
	}
	public void setC_AID(String aid) {
		this.aid = aid;
	}
	public String getC_TYPE() {
		return type;
	}
	public void setC_TYPE(String type) {
		this.type = type;
	}
	public String getC_EDITABLE() {
		return editable;
	}
	public void setC_EDITABLE(String editable) {
		this.editable = editable;
	}
	@Override
	public String toString() {
		return "FunctionBean [C_URL=" + url + ", C_IMG=" + img + ", C_NAME="
				+ name + ", C_AID=" + aid + ", C_TYPE=" + type + ", C_EDITABLE="
				+ editable + ", C_ID=" + id + "]";
	}
	public String getC_ID() {
		return id;
	}
	public void setC_ID(String id) {
		this.id = id;
	}
	
	/**
	 * Arguments map by position, not by parameter name: titleId fills name, packageApp fills url,
	 * classApp fills img, and img fills type; aid and editable stay null.
	 */
	public FunctionBean(String id, String titleId, String packageApp,
			String classApp, String img) {
		super();
		this.id = id;
		this.name = titleId;
		this.url = packageApp;
		this.img = classApp;
		this.type = img;
	}

}
