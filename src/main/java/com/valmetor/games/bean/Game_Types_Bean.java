/*
 * Describes one game type by logo, name and id. It can be built empty and filled through its
 * setters, or built at once by the three-argument constructor. toString prints all three values.
 */
package com.valmetor.games.bean;

public class Game_Types_Bean {
	private  String C_LOGO;
	private  String C_NAME;
	private String C_ID;
	
	public Game_Types_Bean(){
		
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


	public String getC_LOGO() {
		return C_LOGO;
	}


	public void setC_LOGO(String c_LOGO) {
		C_LOGO = c_LOGO;
	}
	


	/**
	 * All three parameters are Strings, so passing name and logo in the wrong order still
	 * compiles. The expected order is logo, name, id.
	 */
	public Game_Types_Bean(String c_LOGO, String c_NAME, String c_ID) {
		super();
		C_LOGO = c_LOGO;
		C_NAME = c_NAME;
		C_ID = c_ID;
	}


	@Override
	public String toString() {
		return "Game_Types_Bean [C_LOGO=" + C_LOGO + ", C_NAME=" + C_NAME + ", C_ID=" + C_ID + "]";
	}
	
	
}
