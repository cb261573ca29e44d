package com.valmetor.games.bean;

public class GamesBean {
	/**
	 * These fields are package-private, so classes in com.valmetor.games.bean can write them
	 * without the setters.
	 */
	String C_JARNAME;
	
	String C_VERSION;

	public String getC_JARNAME() {
		return C_JARNAME;
	}

	public void setC_JARNAME(String c_JARNAME) {
		C_JARNAME = c_JARNAME;
	}

	public String getC_VERSION() {
		return C_VERSION;
	}

	public void setC_VERSION(String c_VERSION) {
		C_VERSION = c_VERSION;
	}

	@Override
	public String toString() {
		return "GamesBean [C_JARNAME=" + C_JARNAME + ", C_VERSION=" + C_VERSION + "]";
	}
}
