/*
 * Holds one record of eleven String values as public fields. Each field is also reachable through
 * a getter and setter that read and write the same storage without checks, so direct field writes
 * and setter calls are interchangeable. There is no toString override, so printing a bean gives
 * only the default form from Object.
 */
package com.valmetor.games.bean;

public class GameEventDetail_ActivityBean {
	/**
	 * C_GID, C_EDATE, C_SDATE, C_SHAREURL, C_LOGOURL, C_ISLIVE, C_NAME, C_ID and C_ORDER also
	 * appear in GameEventListDetailBean, while C_COUNT and FLAG exist only here.
	 */
	public String C_GID;
	public String C_COUNT;
	public String C_ISLIVE;
	public String C_EDATE;
	public String C_SDATE;
	public String C_LOGOURL;
	public String C_SHAREURL;
	public String C_NAME;
	public String C_ID;
	public String C_ORDER;
	public String FLAG;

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

	public String getC_SHAREURL() {
		return C_SHAREURL;
	}

	public void setC_SHAREURL(String c_SHAREURL) {
		C_SHAREURL = c_SHAREURL;
	}

	public String getC_SDATE() {
		return C_SDATE;
	}

	public void setC_SDATE(String c_SDATE) {
		C_SDATE = c_SDATE;
	}

	public String getC_COUNT() {
		return C_COUNT;
	}

	public void setC_COUNT(String c_COUNT) {
		C_COUNT = c_COUNT;
	}

	public String getC_ORDER() {
		return C_ORDER;
	}

	public void setC_ORDER(String c_ORDER) {
		C_ORDER = c_ORDER;
	}

	public String getC_ISLIVE() {
		return C_ISLIVE;
	}

	public void setC_ISLIVE(String c_ISLIVE) {
		C_ISLIVE = c_ISLIVE;
	}

	public String getC_LOGOURL() {
		return C_LOGOURL;
	}

	public void setC_LOGOURL(String c_LOGOURL) {
		C_LOGOURL = c_LOGOURL;
	}

	public String getC_NAME() {
		return C_NAME;
	}

	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}

	public String getC_ID() {
		return C_ID;
	}

	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}

	public String getFLAG() {
		return FLAG;
	}

	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}

}
