/*
 * Plain data holder for two strings, C_NAME and C_ID, reachable as public fields or through the
 * getter and setter pairs.
 */
package com.net.mokeyandroid.main.bean;

public class ExchangePhoneBrandsBean {

	public String C_NAME;
	public String C_ID;
	
	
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
	
	
	
}
