package com.valmetor.freecall.bean;

/**
 * 充值套餐（C_TIME 分钟，C_PRICE 元）
 */
public class ComboBean {

	private String C_ID;
	private String C_TIME;
	private String C_PRICE;

	public String getC_ID() {
		return C_ID;
	}

	public void setC_ID(String C_ID) {
		this.C_ID = C_ID;
	}

	public String getC_TIME() {
		return C_TIME;
	}

	public void setC_TIME(String C_TIME) {
		this.C_TIME = C_TIME;
	}

	public String getC_PRICE() {
		return C_PRICE;
	}

	public void setC_PRICE(String C_PRICE) {
		this.C_PRICE = C_PRICE;
	}
}
