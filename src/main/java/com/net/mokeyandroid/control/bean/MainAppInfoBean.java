/*
 * Mutable data holder for one app entry, with no behaviour of its own. It has eleven public
 * fields: eight strings, two booleans and one int. Each field also has a getter and setter pair,
 * and toString concatenates every field for logging.
 */
package com.net.mokeyandroid.control.bean;

public class MainAppInfoBean {
	public String C_JAR;
	public String C_APPURL;
	public String C_H5URL;
	public String C_VERSION;
	public String C_LOGO;
	public boolean C_DOWNTYPE;
	public boolean C_INSTALL;
	public String C_NAME;
	public String C_SIZE;
	public String C_EDATE;
	/**
	 * Unlike the other fields this one starts with a lowercase c, yet its accessors are still
	 * named getC_SELECTED and setC_SELECTED.
	 */
	public int c_SELECTED;

	public String getC_JAR() {
		return C_JAR;
	}

	public void setC_JAR(String c_JAR) {
		// The parameter differs from the field only in case, so no this prefix is needed here.
		C_JAR = c_JAR;
	}

	public String getC_APPURL() {
		return C_APPURL;
	}

	public void setC_APPURL(String c_APPURL) {
		C_APPURL = c_APPURL;
	}

	public String getC_H5URL() {
		return C_H5URL;
	}

	public void setC_H5URL(String c_H5URL) {
		C_H5URL = c_H5URL;
	}

	public String getC_VERSION() {
		return C_VERSION;
	}

	public void setC_VERSION(String c_VERSION) {
		C_VERSION = c_VERSION;
	}

	public String getC_LOGO() {
		return C_LOGO;
	}

	public void setC_LOGO(String c_LOGO) {
		C_LOGO = c_LOGO;
	}

	public boolean isC_DOWNTYPE() {
		return C_DOWNTYPE;
	}

	public void setC_DOWNTYPE(boolean c_DOWNTYPE) {
		C_DOWNTYPE = c_DOWNTYPE;
	}

	public boolean isC_INSTALL() {
		return C_INSTALL;
	}

	public void setC_INSTALL(boolean c_INSTALL) {
		C_INSTALL = c_INSTALL;
	}

	public String getC_NAME() {
		return C_NAME;
	}

	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}

	public String getC_SIZE() {
		return C_SIZE;
	}

	public void setC_SIZE(String c_SIZE) {
		C_SIZE = c_SIZE;
	}

	public String getC_EDATE() {
		return C_EDATE;
	}

	public void setC_EDATE(String c_EDATE) {
		C_EDATE = c_EDATE;
	}

	public int getC_SELECTED() {
		return c_SELECTED;
	}

	public void setC_SELECTED(int c_SELECTED) {
		// The parameter has exactly the field's name, so this is required; without it the
		// parameter would be assigned to itself.
		this.c_SELECTED = c_SELECTED;
	}

	@Override
	public String toString() {
		// String concatenation prints unset fields as null, and the defaults false and 0 for the
		// booleans and the int.
		return "MainAppInfoBean [C_JAR=" + C_JAR + ", C_APPURL=" + C_APPURL
				+ ", C_H5URL=" + C_H5URL + ", C_VERSION=" + C_VERSION
				+ ", C_LOGO=" + C_LOGO + ", C_DOWNTYPE=" + C_DOWNTYPE
				+ ", C_INSTALL=" + C_INSTALL + ", C_NAME=" + C_NAME
				+ ", C_SIZE=" + C_SIZE + ", C_EDATE=" + C_EDATE
				+ ", c_SELECTED=" + c_SELECTED + "]";
	}

}
