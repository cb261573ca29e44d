/*
 * Holds one gift record as public fields and implements Serializable. Eight of the twelve fields
 * also have a getter and setter, while APPURL, GSIZE, JARNAME and GNAME are reachable only
 * directly.
 */
package com.valmetor.games.bean;

import java.io.Serializable;

public class GameGiftInfo implements Serializable {

	/**
	 * GOT, REMAIN and GID are int and read 0 until set.
	 */
	public int GOT;
	public String NAME;
	public int REMAIN;
	public String ID;
	public String ACTION;
	public String C_LOGOURL;
	public String DEPICT;
	public int GID;
	public String APPURL;
	public String GSIZE;
	public String JARNAME;
	public String GNAME;

	/**
	 * Prints eleven of the twelve fields, leaves out GNAME, and labels C_LOGOURL as LOGOURL.
	 */
	@Override
	public String toString() {
		return "GameGiftInfo [GOT=" + GOT + ", NAME=" + NAME + ", REMAIN="
				+ REMAIN + ", ID=" + ID + ", ACTION=" + ACTION + ", LOGOURL="
				+ C_LOGOURL + ", DEPICT=" + DEPICT + ", GID=" + GID
				+ ", APPURL=" + APPURL + ", GSIZE=" + GSIZE + ", JARNAME="
				+ JARNAME + "]";
	}

	public int getGOT() {
		return GOT;
	}

	public void setGOT(int gOT) {
		GOT = gOT;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public int getREMAIN() {
		return REMAIN;
	}

	public void setREMAIN(int rEMAIN) {
		REMAIN = rEMAIN;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getACTION() {
		return ACTION;
	}

	public void setACTION(String aCTION) {
		ACTION = aCTION;
	}

	/**
	 * The LOGOURL accessors drop the C_ prefix but read and write C_LOGOURL.
	 */
	public String getLOGOURL() {
		return C_LOGOURL;
	}

	public void setLOGOURL(String LOGOURL) {
		this.C_LOGOURL = LOGOURL;
	}

	public String getDEPICT() {
		return DEPICT;
	}

	public void setDEPICT(String dEPICT) {
		DEPICT = dEPICT;
	}

	public int getGID() {
		return GID;
	}

	public void setGID(int gID) {
		GID = gID;
	}
}
