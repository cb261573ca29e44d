/*
 * Carries one game-information record as eleven string fields, each with a getter and setter and
 * no other logic. With only the default constructor, every field starts as null until a setter
 * fills it. C_GID ties the record to a game. Every value, dates and ordering included, is kept as
 * text, so any parsing or numeric sorting happens outside this class.
 */
package com.valmetor.games.bean;

public class Game_Information_Bean {
	private String C_NAME;
	/**
	 * A plain string, so any date comparison needs parsing first. Comparing the raw text only
	 * works if every value uses the same fixed-width format.
	 */
	private String C_DATE;
	private String C_SHAREURL;
	private String C_ISLIVE;
	private String C_ID;
	private String C_GID;// 游戏资讯关联游戏id
	private String C_DEPICT;
	private String C_URL;
	/**
	 * Held as text, so a string sort puts "10" before "9". Code that orders records by this field
	 * has to convert it to a number first.
	 */
	private String C_ORDER;
	private String C_LOGOURL;
	private String GNAME;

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

	public String getGNAME() {
		return GNAME;
	}

	public void setGNAME(String gNAME) {
		GNAME = gNAME;
	}

}
