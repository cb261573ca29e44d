/*
 * Plain data holder for eight strings, C_ID through C_DATE, each exposed both as a public field
 * and through a matching getter and setter. No setter checks or converts its value, so a field
 * that was never set stays null.
 */
package com.net.mokeyandroid.main.bean;

public class ExchangeRecordsBean {

	/**
	 * Every field, C_DATE included, is a String, so no parsing or formatting of any value happens
	 * in this class.
	 */
	public String C_ID;
	public String C_PHONE;
	public String C_ADDRESS;
	public String C_EXPRESS;
	public String C_CONSIGNEE;
	public String C_TELNUM;
	public String C_IMEI;
	public String C_DATE;
	public String getC_ID() {
		return C_ID;
	}
	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}
	public String getC_PHONE() {
		return C_PHONE;
	}
	public void setC_PHONE(String c_PHONE) {
		C_PHONE = c_PHONE;
	}
	public String getC_ADDRESS() {
		return C_ADDRESS;
	}
	public void setC_ADDRESS(String c_ADDRESS) {
		C_ADDRESS = c_ADDRESS;
	}
	public String getC_EXPRESS() {
		return C_EXPRESS;
	}
	public void setC_EXPRESS(String c_EXPRESS) {
		C_EXPRESS = c_EXPRESS;
	}
	public String getC_CONSIGNEE() {
		return C_CONSIGNEE;
	}
	public void setC_CONSIGNEE(String c_CONSIGNEE) {
		C_CONSIGNEE = c_CONSIGNEE;
	}
	public String getC_TELNUM() {
		return C_TELNUM;
	}
	public void setC_TELNUM(String c_TELNUM) {
		C_TELNUM = c_TELNUM;
	}
	public String getC_IMEI() {
		return C_IMEI;
	}
	public void setC_IMEI(String c_IMEI) {
		C_IMEI = c_IMEI;
	}
	public String getC_DATE() {
		return C_DATE;
	}
	public void setC_DATE(String c_DATE) {
		C_DATE = c_DATE;
	}
	
	
}
