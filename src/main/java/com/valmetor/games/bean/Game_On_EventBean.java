/*
 * Holds one event record as eight string fields and three int fields, each with a plain getter and
 * setter. C_GID, C_ORDER and RN are primitives, so an unset value reads as 0 rather than null. A 0
 * from them can therefore mean either zero or never assigned.
 */
package com.valmetor.games.bean;

public class Game_On_EventBean {
	private String C_NAME;
	private String C_DATE;
	private String C_SHAREURL;
	private String C_ISLIVE;
	private String C_ID;
	/**
	 * An int here, while the other game-record holders keep the game id as a String. Moving a
	 * value between them means converting with Integer.parseInt or String.valueOf.
	 */
	private int C_GID;
	private String C_DEPICT;
	private String C_URL;
	/**
	 * Because this is numeric, sorting by it puts 9 before 10, unlike the string-typed order
	 * fields elsewhere in this package.
	 */
	private int C_ORDER;
	private String C_LOGOURL;
	/**
	 * Defaults to 0 until setRN is called, and a record with no RN set is indistinguishable from
	 * one set to 0.
	 */
	private int RN;
	
	
	public String getC_SHAREURL() {
		return C_SHAREURL;
	}
	public void setC_SHAREURL(String c_SHAREURL) {
		C_SHAREURL = c_SHAREURL;
	}
	public String getC_NAME() {
		return C_NAME;
	}
	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}
	public String getC_DATE() {
		return C_DATE;
	}
	public void setC_DATE(String c_DATE) {
		C_DATE = c_DATE;
	}
	public String getC_ISLIVE() {
		return C_ISLIVE;
	}
	public void setC_ISLIVE(String c_ISLIVE) {
		C_ISLIVE = c_ISLIVE;
	}
	public String getC_DEPICT() {
		return C_DEPICT;
	}
	public void setC_DEPICT(String c_DEPICT) {
		C_DEPICT = c_DEPICT;
	}
	public String getC_URL() {
		return C_URL;
	}
	public void setC_URL(String c_URL) {
		C_URL = c_URL;
	}
	public String getC_ID() {
		return C_ID;
	}
	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}
	public int getC_GID() {
		return C_GID;
	}
	public void setC_GID(int c_GID) {
		C_GID = c_GID;
	}
	public int getRN() {
		return RN;
	}
	public void setRN(int rN) {
		RN = rN;
	}
	public int getC_ORDER() {
		return C_ORDER;
	}
	public void setC_ORDER(int c_ORDER) {
		C_ORDER = c_ORDER;
	}
	public String getC_LOGOURL() {
		return C_LOGOURL;
	}
	public void setC_LOGOURL(String c_LOGOURL) {
		C_LOGOURL = c_LOGOURL;
	}
	

	
}
