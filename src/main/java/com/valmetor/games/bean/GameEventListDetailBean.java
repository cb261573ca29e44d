/*
 * Holds one event list record as eleven public String fields, each paired with a getter and setter
 * that read and write it unchanged. Field declarations are interleaved with the accessors, often
 * after the methods that use them. Java allows this because a field's position in the source does
 * not limit where methods may refer to it.
 */
package com.valmetor.games.bean;

public class GameEventListDetailBean {
	public String C_ID;
	public String C_LOGOURL;
	public String C_EDATE;

	public String getC_EDATE() {
		return C_EDATE;
	}

	public void setC_EDATE(String c_EDATE) {
		C_EDATE = c_EDATE;
	}

	public String getC_GID() {
		return C_GID;
	}

	public void setC_GID(String c_GID) {
		C_GID = c_GID;
	}

	public String C_GNAME;
	public String getC_GNAME() {
		return C_GNAME;
	}

	public void setC_GNAME(String c_GNAME) {
		C_GNAME = c_GNAME;
	}

	public String C_GID;
	
	public String getC_SHAREURL() {
		return C_SHAREURL;
	}

	public void setC_SHAREURL(String c_SHAREURL) {
		C_SHAREURL = c_SHAREURL;
	}

	public String C_SHAREURL;
	
	public String getC_SDATE() {
		return C_SDATE;
	}

	public void setC_SDATE(String c_SDATE) {
		C_SDATE = c_SDATE;
	}

	public String C_SDATE;
	
	public String getC_ORDER() {
		return C_ORDER;
	}

	public void setC_ORDER(String c_ORDER) {
		C_ORDER = c_ORDER;
	}

	public String C_ORDER;

	public String getC_LOGOURL() {
		return C_LOGOURL;
	}

	public void setC_LOGOURL(String c_LOGOURL) {
		C_LOGOURL = c_LOGOURL;
	}

	public String getC_ISLIVE() {
		return C_ISLIVE;
	}

	public void setC_ISLIVE(String c_ISLIVE) {
		C_ISLIVE = c_ISLIVE;
	}

	public String C_ISLIVE;

	public String getC_NAME() {
		return C_NAME;
	}

	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}

	public String C_NAME;

	public String getC_ID() {
		return C_ID;
	}

	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}

	public String getRN() {
		return RN;
	}

	public void setRN(String rN) {
		RN = rN;
	}

	/**
	 * RN is declared last but behaves like every other field; there is no toString, so printing a
	 * bean shows only the default form from Object.
	 */
	public String RN;

}
