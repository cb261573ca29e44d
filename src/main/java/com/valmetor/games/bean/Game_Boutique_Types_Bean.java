/*
 * Holds one named category, keyed by C_CID, together with the GameAppInfo entries in it. It can be
 * made empty and filled through the setters, or filled at once by the three-argument constructor.
 * toString prints all three values, and the list prints through its own toString.
 */
package com.valmetor.games.bean;

import java.util.List;

public class Game_Boutique_Types_Bean {
	
	private String C_NAME;
	/**
	 * 类型类别
	 */
	private String C_CID;
	/**
	 * The setter and the constructor store the very list they are given, with no copy, so it may
	 * be null or stay shared with the caller.
	 */
	private List<GameAppInfo> apps;
	
	public Game_Boutique_Types_Bean(){
		
	}
	public String getC_NAME() {
		return C_NAME;
	}

	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}

	public String getC_CID() {
		return C_CID;
	}

	public void setC_CID(String c_CID) {
		C_CID = c_CID;
	}

	public List<GameAppInfo> getApps() {
		return apps;
	}

	public void setApps(List<GameAppInfo> apps) {
		this.apps = apps;
	}

	@Override
	public String toString() {
		return "Game_Boutique_Types_Bean [C_NAME=" + C_NAME + ", C_CID="
				+ C_CID + ", apps=" + apps + "]";
	}

	public Game_Boutique_Types_Bean(String c_NAME, String c_CID,
			List<GameAppInfo> apps) {
		super();
		C_NAME = c_NAME;
		C_CID = c_CID;
		this.apps = apps;
	}
	

}
