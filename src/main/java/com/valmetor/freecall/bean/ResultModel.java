package com.valmetor.freecall.bean;

/**
 * 回拨请求的应答（Ret, Val, TimeLong, Date）
 */
public class ResultModel {

	private String ret;
	private String val;
	private String timeLong;
	private String validDate;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
}
