/*
 * Carries one application record as 22 String fields, each read and written only through a plain
 * getter and setter, with toString printing all of them. Every value stays text, including fields
 * named like counts or grades such as GRADE, NUMBEROFDOWNLOADS, C_ORDER and C_SIZE, so a caller
 * needing a number must parse it and handle null or non-numeric input itself. All 22 field names
 * also appear in GameAppInfo as public String fields.
 */
package com.valmetor.games.bean;

public class GameAppDetailBean {
	private String C_STATE;
	private String GRADE;
	private String C_LEVEL;
	/**
	 * C_TYPE is a String here, whereas GameAdvertBean keeps a field of the same name as an int.
	 */
	private String C_TYPE;
	private String C_SOURCE;
	private String C_LOGOURL;
	private String C_APPURL;
	private String C_VERSION;
	private String C_JARNAME;
	private String NUMBEROFDOWNLOADS;
	private String C_PICURL;
	private String C_ORDER;
	private String C_ISLIVE;
	private String C_TITLE;
	private String C_NAME;
	private String C_PUBLISH_DATE;
	private String C_SIZE;
	private String C_ID;
	private String C_MANU;
	private String C_ABSTRACT;
	private String C_PHONE;
	private String CATNAME;

	public String getC_STATE() {
		return C_STATE;
	}

	/**
	 * Each setter parameter differs from its field only in the case of the first letter, which is
	 * why the bare assignment reaches the field without this; renaming a parameter to the exact
	 * field name would turn it into a self-assignment that leaves the field unchanged.
	 */
	public void setC_STATE(String c_STATE) {
		C_STATE = c_STATE;
	}

	public String getGRADE() {
		return GRADE;
	}

	public void setGRADE(String gRADE) {
		GRADE = gRADE;
	}

	public String getC_LEVEL() {
		return C_LEVEL;
	}

	public void setC_LEVEL(String c_LEVEL) {
		C_LEVEL = c_LEVEL;
	}

	public String getC_TYPE() {
		return C_TYPE;
	}

	public void setC_TYPE(String c_TYPE) {
		C_TYPE = c_TYPE;
	}

	public String getC_SOURCE() {
		return C_SOURCE;
	}

	public void setC_SOURCE(String c_SOURCE) {
		C_SOURCE = c_SOURCE;
	}

	public String getC_LOGOURL() {
		return C_LOGOURL;
	}

	public void setC_LOGOURL(String c_LOGOURL) {
		C_LOGOURL = c_LOGOURL;
	}

	public String getC_APPURL() {
		return C_APPURL;
	}

	public void setC_APPURL(String c_APPURL) {
		C_APPURL = c_APPURL;
	}

	public String getC_VERSION() {
		return C_VERSION;
	}

	public void setC_VERSION(String c_VERSION) {
		C_VERSION = c_VERSION;
	}

	public String getC_JARNAME() {
		return C_JARNAME;
	}

	public void setC_JARNAME(String c_JARNAME) {
		C_JARNAME = c_JARNAME;
	}

	/**
	 * Returned exactly as stored; a value such as "1200" must be parsed by the caller, and
	 * Integer.parseInt throws on null or on text like "1.2k".
	 */
	public String getNUMBEROFDOWNLOADS() {
		return NUMBEROFDOWNLOADS;
	}

	public void setNUMBEROFDOWNLOADS(String nUMBEROFDOWNLOADS) {
		NUMBEROFDOWNLOADS = nUMBEROFDOWNLOADS;
	}

	public String getC_PICURL() {
		return C_PICURL;
	}

	public void setC_PICURL(String c_PICURL) {
		C_PICURL = c_PICURL;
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

	public String getC_TITLE() {
		return C_TITLE;
	}

	public void setC_TITLE(String c_TITLE) {
		C_TITLE = c_TITLE;
	}

	public String getC_NAME() {
		return C_NAME;
	}

	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}

	public String getC_PUBLISH_DATE() {
		return C_PUBLISH_DATE;
	}

	public void setC_PUBLISH_DATE(String c_PUBLISH_DATE) {
		C_PUBLISH_DATE = c_PUBLISH_DATE;
	}

	public String getC_SIZE() {
		return C_SIZE;
	}

	public void setC_SIZE(String c_SIZE) {
		C_SIZE = c_SIZE;
	}

	public String getC_ID() {
		return C_ID;
	}

	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}

	public String getC_MANU() {
		return C_MANU;
	}

	public void setC_MANU(String c_MANU) {
		C_MANU = c_MANU;
	}

	public String getC_ABSTRACT() {
		return C_ABSTRACT;
	}

	public void setC_ABSTRACT(String c_ABSTRACT) {
		C_ABSTRACT = c_ABSTRACT;
	}

	public String getC_PHONE() {
		return C_PHONE;
	}

	public void setC_PHONE(String c_PHONE) {
		C_PHONE = c_PHONE;
	}

	public String getCATNAME() {
		return CATNAME;
	}

	public void setCATNAME(String cATNAME) {
		CATNAME = cATNAME;
	}

	/**
	 * Prints all 22 fields, with C_TYPE first and the rest in declaration order, and shows null
	 * for any value never set.
	 */
	@Override
	public String toString() {
		return "GameAppDetailBean [C_TYPE=" + C_TYPE + ", C_STATE="
				+ C_STATE + ", GRADE=" + GRADE + ", C_LEVEL=" + C_LEVEL
				+ ", C_SOURCE=" + C_SOURCE + ", C_LOGOURL=" + C_LOGOURL
				+ ", C_APPURL=" + C_APPURL + ", C_VERSION=" + C_VERSION
				+ ", C_JARNAME=" + C_JARNAME + ", NUMBEROFDOWNLOADS="
				+ NUMBEROFDOWNLOADS + ", C_PICURL=" + C_PICURL + ", C_ORDER="
				+ C_ORDER + ", C_ISLIVE=" + C_ISLIVE + ", C_TITLE=" + C_TITLE
				+ ", C_NAME=" + C_NAME + ", C_PUBLISH_DATE=" + C_PUBLISH_DATE
				+ ", C_SIZE=" + C_SIZE + ", C_ID=" + C_ID 
				+ ", C_MANU=" + C_MANU + ", C_ABSTRACT=" + C_ABSTRACT 
				+ ", C_PHONE=" + C_PHONE + ", CATNAME=" + CATNAME + "]";
	}
}
