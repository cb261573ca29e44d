/*
 * Holds one application record as 32 public fields that callers read and write directly. The
 * fields are filled either one by one after the no-argument constructor or all at once through the
 * positional constructor. The class implements Serializable with no serialVersionUID, so the
 * runtime derives one from the class shape; adding, removing or retyping a field changes it and
 * makes earlier serialized forms unreadable.
 */
package com.valmetor.games.bean;

import java.io.Serializable;

public class GameAppInfo implements Serializable {
	public String C_JARNAME;
	public String C_TYPE;
	public String SA;
	public String C_PUBLISH_DATE;
	public String C_APPURL;
	public String C_MANU;
	public String C_ABSTRACT;
	public String C_VERSION;
	public String C_CHECKTEXT;
	public String C_PICURL;
	/**
	 * C_DOWNTYPE and C_INSTALL are boolean and C_GRADE is int, so after the no-argument
	 * constructor they read false, false and 0 rather than null.
	 */
	public boolean C_DOWNTYPE;
	public boolean C_INSTALL;
	public String startCnts;
	public String C_NAME;
	public int C_GRADE;
	public String C_LOGOURL;
	public String C_TITLE;
	public String C_SIZE;
	public String C_ID;
	public String C_DOWNLOAD;
	public String C_HASGIFT;
	
	/**
	 * Fields from here on carry the same names as fields of GameAppDetailBean, plus C_SHARE_PATH
	 * and STARTCNTS, and toString prints none of them.
	 */
	public String GRADE;
	public String C_LEVEL;
	public String C_SOURCE;
	public String NUMBEROFDOWNLOADS;
	public String C_ORDER;
	public String C_PHONE;
	public String C_ISLIVE;
	public String C_SHARE_PATH;
	public String CATNAME;
	public String C_STATE;
	/**
	 * STARTCNTS is a separate field from startCnts; the long constructor sets each from its own
	 * parameter, and writing one leaves the other unchanged.
	 */
	public String STARTCNTS;

	public GameAppInfo() {

	}

	@Override
	public String toString() {
		return "GameAppInfo [C_JARNAME=" + C_JARNAME + ", C_TYPE=" + C_TYPE
				+ ", SA=" + SA + ", C_PUBLISH_DATE=" + C_PUBLISH_DATE
				+ ", C_APPURL=" + C_APPURL + ", C_MANU=" + C_MANU
				+ ", C_ABSTRACT=" + C_ABSTRACT + ", C_VERSION=" + C_VERSION
				+ ", C_CHECKTEXT=" + C_CHECKTEXT + ", C_PICURL=" + C_PICURL
				+ ", C_DOWNTYPE=" + C_DOWNTYPE + ", C_INSTALL=" + C_INSTALL
				+ ", startCnts=" + startCnts + ", C_NAME=" + C_NAME
				+ ", C_GRADE=" + C_GRADE + ", C_LOGOURL=" + C_LOGOURL
				+ ", C_TITLE=" + C_TITLE + ", C_SIZE=" + C_SIZE + ", C_ID="
				+ C_ID + ", C_DOWNLOAD=" + C_DOWNLOAD + ", C_HASGIFT="
				+ C_HASGIFT + "]";
	}

	/**
	 * Takes all 32 values in field declaration order; most parameters are String, so two swapped
	 * arguments still compile and silently land in the wrong fields.
	 */
	public GameAppInfo(String c_JARNAME, String c_TYPE, String sA,
			String c_PUBLISH_DATE, String c_APPURL, String c_MANU,
			String c_ABSTRACT, String c_VERSION, String c_CHECKTEXT,
			String c_PICURL, boolean c_DOWNTYPE, boolean c_INSTALL,
			String startCnts, String c_NAME, int c_GRADE, String c_LOGOURL,
			String c_TITLE, String c_SIZE, String c_ID, String c_DOWNLOAD,
			String c_HASGIFT, String gRADE, String c_LEVEL, String c_SOURCE,
			String nUMBEROFDOWNLOADS, String c_ORDER, String c_PHONE,
			String c_ISLIVE, String c_SHARE_PATH, String cATNAME,
			String c_STATE, String sTARTCNTS) {
		super();
		C_JARNAME = c_JARNAME;
		C_TYPE = c_TYPE;
		SA = sA;
		C_PUBLISH_DATE = c_PUBLISH_DATE;
		C_APPURL = c_APPURL;
		C_MANU = c_MANU;
		C_ABSTRACT = c_ABSTRACT;
		C_VERSION = c_VERSION;
		C_CHECKTEXT = c_CHECKTEXT;
		C_PICURL = c_PICURL;
		C_DOWNTYPE = c_DOWNTYPE;
		C_INSTALL = c_INSTALL;
		this.startCnts = startCnts;
		C_NAME = c_NAME;
		C_GRADE = c_GRADE;
		C_LOGOURL = c_LOGOURL;
		C_TITLE = c_TITLE;
		C_SIZE = c_SIZE;
		C_ID = c_ID;
		C_DOWNLOAD = c_DOWNLOAD;
		C_HASGIFT = c_HASGIFT;
		GRADE = gRADE;
		C_LEVEL = c_LEVEL;
		C_SOURCE = c_SOURCE;
		NUMBEROFDOWNLOADS = nUMBEROFDOWNLOADS;
		C_ORDER = c_ORDER;
		C_PHONE = c_PHONE;
		C_ISLIVE = c_ISLIVE;
		C_SHARE_PATH = c_SHARE_PATH;
		CATNAME = cATNAME;
		C_STATE = c_STATE;
		STARTCNTS = sTARTCNTS;
	}

}
