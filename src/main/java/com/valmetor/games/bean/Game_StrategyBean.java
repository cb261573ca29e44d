/*
 * Holds one strategy record as ten string fields, each with a plain getter and setter and no
 * constructor but the default one. Every field starts as null. It matches the game-information
 * record field for field except that it has no GNAME. The class overrides neither toString nor
 * equals, so two instances with the same values are still unequal.
 */
package com.valmetor.games.bean;

public class Game_StrategyBean {
	private String C_NAME;
	private String C_DATE;
	private String C_SHAREURL;
	private String C_ISLIVE;
	private String C_ID;
	private String C_GID;//关联游戏id
	private String C_DEPICT;
	private String C_URL;
	/**
	 * Text rather than a number, so "10" sorts before "2" unless callers parse it.
	 */
	private String C_ORDER;
	private String C_LOGOURL;
	/**
	 * Accessors come right after the fields. None of them validates or trims, so any value, null
	 * or empty included, is stored as given.
	 */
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
	public String getC_ID() {
		return C_ID;
	}
	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}
	public String getC_GID() {
		return C_GID;
	}
	public void setC_GID(String c_GID) {
		C_GID = c_GID;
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
	public String getC_ORDER() {
		return C_ORDER;
	}
	public void setC_ORDER(String c_ORDER) {
		C_ORDER = c_ORDER;
	}
	public String getC_LOGOURL() {
		return C_LOGOURL;
	}
	public void setC_LOGOURL(String c_LOGOURL) {
		C_LOGOURL = c_LOGOURL;
	}
	
	
}
