/*
 * Holds one user's account and profile details as eleven string fields, each with a getter and
 * setter and no validation. Age is a String like every other field, so numeric checks need parsing
 * first. toString writes every field, C_PASSWORD included, into one line that begins with
 * "UserInfoBean [" rather than the class name.
 */
package com.valmetor.games.bean;

public class Game_UserInfoBean {
	/**
	 * 密码
	 */
	private String C_PASSWORD;
	/**
	 * 性别
	 */
	private String C_SEX;
	/**
	 * 登录类型
	 */
	private String C_LOGINTYPE;
	/**
	 * 年龄
	 */
	private String C_AGE;
	/**
	 * 手机号码
	 */
	private String C_PHONENUM;
	
	/**
	 * No check limits which strings are accepted here; any value, null included, is stored as
	 * given.
	 */
	private String C_ISLIVE;
	/**
	 * 注册时间
	 */
	private String C_ACTIONDATE;
	
	/**
	 * Stored as text like the rest, so an id such as "007" keeps its leading zeros.
	 */
	private String C_ID;
	
	private String C_HEADIMAGE;
	
	private String C_NICKNAME;
	
	/**
	 * Like every field in this class, it starts as null until setC_REGID assigns it.
	 */
	private String C_REGID;

	public String getC_PASSWORD() {
		return C_PASSWORD;
	}

	public void setC_PASSWORD(String c_PASSWORD) {
		C_PASSWORD = c_PASSWORD;
	}

	public String getC_SEX() {
		return C_SEX;
	}

	public void setC_SEX(String c_SEX) {
		C_SEX = c_SEX;
	}

	public String getC_LOGINTYPE() {
		return C_LOGINTYPE;
	}

	public void setC_LOGINTYPE(String c_LOGINTYPE) {
		C_LOGINTYPE = c_LOGINTYPE;
	}

	public String getC_AGE() {
		return C_AGE;
	}

	public void setC_AGE(String c_AGE) {
		C_AGE = c_AGE;
	}

	public String getC_PHONENUM() {
		return C_PHONENUM;
	}

	public void setC_PHONENUM(String c_PHONENUM) {
		C_PHONENUM = c_PHONENUM;
	}

	public String getC_ISLIVE() {
		return C_ISLIVE;
	}

	public void setC_ISLIVE(String c_ISLIVE) {
		C_ISLIVE = c_ISLIVE;
	}

	public String getC_ACTIONDATE() {
		return C_ACTIONDATE;
	}

	public void setC_ACTIONDATE(String c_ACTIONDATE) {
		C_ACTIONDATE = c_ACTIONDATE;
	}

	public String getC_ID() {
		return C_ID;
	}

	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}

	public String getC_HEADIMAGE() {
		return C_HEADIMAGE;
	}

	public void setC_HEADIMAGE(String c_HEADIMAGE) {
		C_HEADIMAGE = c_HEADIMAGE;
	}

	public String getC_NICKNAME() {
		return C_NICKNAME;
	}

	public void setC_NICKNAME(String c_NICKNAME) {
		C_NICKNAME = c_NICKNAME;
	}

	public String getC_REGID() {
		return C_REGID;
	}

	public void setC_REGID(String c_REGID) {
		C_REGID = c_REGID;
	}

	/**
	 * The output begins with "UserInfoBean [" rather than the class name. It includes the password
	 * value in plain form, so any log of this object contains it.
	 */
	@Override
	public String toString() {
		return "UserInfoBean [C_PASSWORD=" + C_PASSWORD + ", C_SEX=" + C_SEX + ", C_LOGINTYPE=" + C_LOGINTYPE
				+ ", C_AGE=" + C_AGE + ", C_PHONENUM=" + C_PHONENUM + ", C_ISLIVE=" + C_ISLIVE + ", C_ACTIONDATE="
				+ C_ACTIONDATE + ", C_ID=" + C_ID + ", C_HEADIMAGE=" + C_HEADIMAGE + ", C_NICKNAME=" + C_NICKNAME
				+ ", C_REGID=" + C_REGID + "]";
	}
	
}
