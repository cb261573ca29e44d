package com.valmetor.freecall.bean;

import java.io.Serializable;
import java.util.List;

import android.graphics.Bitmap;

/**
 * 联系人
 */
public class LinkModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private List<String> phone;
	private List<String> phoneType;
	private String firstLetter;
	private String remark;
	private String group;
	private String groupName;
	private String email;
	private transient Bitmap phonto;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getPhone() {
		return phone;
	}

	public void setPhone(List<String> phone) {
		this.phone = phone;
	}

	public List<String> getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(List<String> phoneType) {
		this.phoneType = phoneType;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Bitmap getPhonto() {
		return phonto;
	}

	public void setPhonto(Bitmap phonto) {
		this.phonto = phonto;
	}

	@Override
	public String toString() {
		return "LinkModel [id=" + id + ", name=" + name + ", phone=" + phone + ", firstLetter=" + firstLetter
				+ ", group=" + group + ", groupName=" + groupName + ", email=" + email + "]";
	}
}
