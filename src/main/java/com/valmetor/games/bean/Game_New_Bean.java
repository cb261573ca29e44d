package com.valmetor.games.bean;

import java.io.Serializable;

/**
 * A single wide record of 41 string fields, each reachable through a getter and setter. Thirteen
 * of the fields are public, so they can be read or written directly as well as through their
 * accessors. Both routes touch the same field, and whichever wrote last wins. Every field is a
 * non-transient String, so Java object serialization writes all 41 values. The class declares no
 * serialVersionUID, so the JVM derives one from its structure. Adding, removing or retyping a
 * field therefore changes that id, and instances serialized earlier can no longer be read back.
 */
public class Game_New_Bean implements Serializable {
	/**
	 * Public, like the twelve fields after it up to C_UID. Assigning any of them directly skips
	 * its setter, but the getter still returns that value.
	 */
	public String CATNAME;
	/**
	 * A count kept as text: "1200" has to be parsed before any arithmetic, because "1200" + 1 in
	 * Java gives "12001".
	 */
	public String NUMBEROFDOWNLOADS;
	public String GRADE;
	public String C_STATE;
	public String C_MESS;
	/**
	 * RN and RM, declared further down, are two separate fields with their own accessors. Setting
	 * one never changes the other.
	 */
	public String RN;
	public String C_PHONE;
	public String C_LEVEL;
	public String C_SOURCE;
	public String C_SHARE_PATH;
	public String C_REPLIED;
	/**
	 * The only lower-camel-case field name here, so its accessors are getIsOver and setIsOver
	 * rather than following the upper-case pattern.
	 */
	public String isOver;
	public String C_UID;

	/**
	 * The fields from here down are private and can only be reached through their getters and
	 * setters.
	 */
	private String C_GID;
	private String C_NAME;
	private String C_IMG;
	/**
	 * Like C_COUNT below, this is numeric-looking text. Parse it before adding or comparing, since
	 * "9" sorts after "10" as a string.
	 */
	private String C_TOTAL;
	private String C_SUBNAME;
	private String C_LOGOURL;
	private String C_LINK;
	private String C_TITLE;
	private String C_COUNT;
	private String C_LOGO;
	private String C_METHOD;
	private String C_ID;
	private String C_ILLUSTR;
	private String C_ISLIVE;
	private String C_EDITOR;
	private String C_ORDER;
	private String C_DATE;
	/**
	 * Cost and worth are kept as strings, so no rounding or currency handling happens in this
	 * class. Callers convert them before doing any arithmetic.
	 */
	private String C_COST;
	private String C_TYPE;
	private String C_WORTH;
	private String RM;
	/**
	 * The dates C_DATE, C_EDATE, C_CDATE and C_SDATE are all raw strings. Comparing two of them as
	 * text only gives the right order if both use the same fixed-width format.
	 */
	private String C_EDATE;
	private String C_CDATE;
	/**
	 * GNAME and C_GNAME are distinct fields with distinct accessors. Filling one leaves the other
	 * null, so a reader has to know which one was set.
	 */
	private String GNAME;
	private String C_DEPICT;
	private String C_SDATE;
	private String C_GNAME;
	private String C_HEADIMAGE;

	public String getC_IMG() {
		return C_IMG;
	}

	public void setC_IMG(String c_IMG) {
		C_IMG = c_IMG;
	}

	public String getC_DATE() {
		return C_DATE;
	}

	public void setC_DATE(String c_DATE) {
		C_DATE = c_DATE;
	}

	public String getC_COST() {
		return C_COST;
	}

	public void setC_COST(String c_COST) {
		C_COST = c_COST;
	}

	public String getC_TYPE() {
		return C_TYPE;
	}

	public void setC_TYPE(String c_TYPE) {
		C_TYPE = c_TYPE;
	}

	public String getC_WORTH() {
		return C_WORTH;
	}

	public void setC_WORTH(String c_WORTH) {
		C_WORTH = c_WORTH;
	}

	public String getRM() {
		return RM;
	}

	public void setRM(String rM) {
		RM = rM;
	}

	public String getC_GID() {
		return C_GID;
	}

	public void setC_GID(String c_GID) {
		C_GID = c_GID;
	}

	public String getC_TOTAL() {
		return C_TOTAL;
	}

	public void setC_TOTAL(String c_TOTAL) {
		C_TOTAL = c_TOTAL;
	}

	public String getC_ORDER() {
		return C_ORDER;
	}

	public void setC_ORDER(String c_ORDER) {
		C_ORDER = c_ORDER;
	}

	public String getC_EDITOR() {
		return C_EDITOR;
	}

	public void setC_EDITOR(String c_EDITOR) {
		C_EDITOR = c_EDITOR;
	}

	public String getC_ISLIVE() {
		return C_ISLIVE;
	}

	public void setC_ISLIVE(String c_ISLIVE) {
		C_ISLIVE = c_ISLIVE;
	}

	public String getC_ILLUSTR() {
		return C_ILLUSTR;
	}

	public void setC_ILLUSTR(String c_ILLUSTR) {
		C_ILLUSTR = c_ILLUSTR;
	}

	public String getC_ID() {
		return C_ID;
	}

	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}

	public String getC_METHOD() {
		return C_METHOD;
	}

	public void setC_METHOD(String c_METHOD) {
		C_METHOD = c_METHOD;
	}

	public String getC_NAME() {
		return C_NAME;
	}

	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}

	public String getC_LOGO() {
		return C_LOGO;
	}

	public void setC_LOGO(String c_LOGO) {
		C_LOGO = c_LOGO;
	}

	public String getC_LINK() {
		return C_LINK;
	}

	public void setC_LINK(String c_LINK) {
		C_LINK = c_LINK;
	}

	public String getC_COUNT() {
		return C_COUNT;
	}

	public void setC_COUNT(String c_COUNT) {
		C_COUNT = c_COUNT;
	}

	public String getC_TITLE() {
		return C_TITLE;
	}

	public void setC_TITLE(String c_TITLE) {
		C_TITLE = c_TITLE;
	}

	public String getC_SUBNAME() {
		return C_SUBNAME;
	}

	public void setC_SUBNAME(String c_SUBNAME) {
		C_SUBNAME = c_SUBNAME;
	}

	public String getC_CDATE() {
		return C_CDATE;
	}

	public void setC_CDATE(String c_CDATE) {
		C_CDATE = c_CDATE;
	}

	public String getC_LOGOURL() {
		return C_LOGOURL;
	}

	public void setC_LOGOURL(String c_LOGOURL) {
		C_LOGOURL = c_LOGOURL;
	}

	public String getC_DEPICT() {
		return C_DEPICT;
	}

	public void setC_DEPICT(String c_DEPICT) {
		C_DEPICT = c_DEPICT;
	}

	public String getC_EDATE() {
		return C_EDATE;
	}

	public void setC_EDATE(String c_EDATE) {
		C_EDATE = c_EDATE;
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

	public String getC_SOURCE() {
		return C_SOURCE;
	}

	public void setC_SOURCE(String c_SOURCE) {
		C_SOURCE = c_SOURCE;
	}

	/**
	 * Returns the public field, so its value matches any direct assignment made to
	 * NUMBEROFDOWNLOADS.
	 */
	public String getNUMBEROFDOWNLOADS() {
		return NUMBEROFDOWNLOADS;
	}

	public void setNUMBEROFDOWNLOADS(String nUMBEROFDOWNLOADS) {
		NUMBEROFDOWNLOADS = nUMBEROFDOWNLOADS;
	}

	public String getC_PHONE() {
		return C_PHONE;
	}

	public void setC_PHONE(String c_PHONE) {
		C_PHONE = c_PHONE;
	}

	public String getC_SHARE_PATH() {
		return C_SHARE_PATH;
	}

	public void setC_SHARE_PATH(String c_SHARE_PATH) {
		C_SHARE_PATH = c_SHARE_PATH;
	}

	public String getCATNAME() {
		return CATNAME;
	}

	public void setCATNAME(String cATNAME) {
		CATNAME = cATNAME;
	}

	public String getC_STATE() {
		return C_STATE;
	}

	public void setC_STATE(String c_STATE) {
		C_STATE = c_STATE;
	}

	public String getC_MESS() {
		return C_MESS;
	}

	public void setC_MESS(String c_MESS) {
		C_MESS = c_MESS;
	}

	public String getC_REPLIED() {
		return C_REPLIED;
	}

	public void setC_REPLIED(String c_REPLIED) {
		C_REPLIED = c_REPLIED;
	}

	public String getC_UID() {
		return C_UID;
	}

	public void setC_UID(String c_UID) {
		C_UID = c_UID;
	}

	public String getRN() {
		return RN;
	}

	public void setRN(String rN) {
		RN = rN;
	}

	/**
	 * Reads the public isOver field, which may have been set without this class's setter.
	 */
	public String getIsOver() {
		return isOver;
	}

	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public String getC_SDATE() {
		return C_SDATE;
	}

	public void setC_SDATE(String c_SDATE) {
		C_SDATE = c_SDATE;
	}

	public String getC_GNAME() {
		return C_GNAME;
	}

	public void setC_GNAME(String c_GNAME) {
		C_GNAME = c_GNAME;
	}

	public String getGNAME() {
		return GNAME;
	}

	public void setGNAME(String gNAME) {
		GNAME = gNAME;
	}

	public String getC_HEADIMAGE() {
		return C_HEADIMAGE;
	}

	public void setC_HEADIMAGE(String c_HEADIMAGE) {
		C_HEADIMAGE = c_HEADIMAGE;
	}

}
