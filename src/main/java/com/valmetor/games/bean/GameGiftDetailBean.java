/*
 * Holds one gift record as fifteen public String fields with no accessors, read and written
 * directly. toString prints all fifteen in declaration order. GOT and REMAIN are text here, while
 * GameGiftInfo keeps them as int.
 */
package com.valmetor.games.bean;

public class GameGiftDetailBean {
	public String GSIZE;
	public String NAME;
	public String APPURL;
	public String DEPICT;
	public String LOGOURL;
	public String JARNAME;
	public String GNAME;
	public String EDATE;
	public String GOT;
	public String SDATE;
	public String REMAIN;
	public String ID;
	public String METHOD;
	public String ACTION;
	public String CODE;

	@Override
	public String toString() {
		return "GameGiftDetailBean [GSIZE=" + GSIZE + ", NAME=" + NAME
				+ ", APPURL=" + APPURL + ", DEPICT=" + DEPICT + ", LOGOURL="
				+ LOGOURL + ", JARNAME=" + JARNAME + ", GNAME=" + GNAME
				+ ", EDATE=" + EDATE + ", GOT=" + GOT + ", SDATE=" + SDATE
				+ ", REMAIN=" + REMAIN + ", ID=" + ID + ", METHOD=" + METHOD
				+ ", ACTION=" + ACTION + ", CODE=" + CODE + "]";
	}

}
