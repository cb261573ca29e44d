package com.valmetor.freecall.bean;

import java.util.List;

import android.graphics.Bitmap;

/**
 * 要写入通讯录的联系人
 */
public class Contact {

	private String name;
	private String email;
	private List<String> number;
	private List<String> numberType;
	private String groupid;
	private Bitmap photo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<String> getNumber() {
		return number;
	}

	public void setNumber(List<String> number) {
		this.number = number;
	}

	public List<String> getNumberType() {
		return numberType;
	}

	public void setNumberType(List<String> numberType) {
		this.numberType = numberType;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}
