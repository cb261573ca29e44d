package com.net.mokeyandroid.control.bean;

import android.graphics.Bitmap;

/**
 * 通讯录中的一个联系人：姓名、号码、头像、拼音首字母索引
 */
public class MailBean {
	private String name;
	private String phoneNum;
	private Bitmap contactPhoto;
	private String index;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public Bitmap getContactPhoto() {
		return contactPhoto;
	}

	public void setContactPhoto(Bitmap contactPhoto) {
		this.contactPhoto = contactPhoto;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
