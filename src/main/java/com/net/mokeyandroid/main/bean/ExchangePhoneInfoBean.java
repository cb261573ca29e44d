/*
 * Plain data holder for three strings, C_NAME, C_CODE and C_ID. The fields are public, so the
 * getters and setters are only one of two ways to read and write them.
 */
package com.net.mokeyandroid.main.bean;

public class ExchangePhoneInfoBean {

	public String C_NAME;
	public String C_CODE;
	public String C_ID;
	
	public String getC_NAME() {
		return C_NAME;
	}
	public void setC_NAME(String c_NAME) {
		C_NAME = c_NAME;
	}
	public String getC_CODE() {
		return C_CODE;
	}
	public void setC_CODE(String c_CODE) {
		C_CODE = c_CODE;
	}
	public String getC_ID() {
		return C_ID;
	}
	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}
	
}
