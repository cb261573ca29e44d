/*
 * Mutable holder for one user record. All eleven fields are strings, including age and online
 * state, so any number or flag parsing happens elsewhere. Each field has a getter and setter, and
 * toString joins every field into one line for logging.
 */
package com.net.mokeyandroid.control.bean;

/**
 * 用户信息
 */
public class Valmetor_User_InfoBean {
	
	private String C_PASSWORD;//用户密码
	private String C_SEX ;//用户性别
	private String C_LOGINTYPE;//登录方式
	/**
	 * Kept as text, so this class does no numeric check or range limit on the age.
	 */
	private String C_AGE ;//年龄
	private String C_PHONENUM;//手机号
	/**
	 * A string rather than a boolean, so the values it may hold are set only by whoever fills the
	 * bean.
	 */
	private String C_ISLIVE ;//是否在线
	private String C_ACTIONDATE;//动作时间
	private String C_ID;//用户ID
	private String C_HEADIMAGE;//用户头像
	private String C_NICKNAME;//昵称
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
	@Override
	public String toString() {
		// The output is prefixed with "UserInfoBean", not with this class's name, so log searches
		// must use that prefix.
		return "UserInfoBean [C_PASSWORD=" + C_PASSWORD + ", C_SEX="
				+ C_SEX + ", C_LOGINTYPE=" + C_LOGINTYPE + ", C_AGE=" + C_AGE
				+ ", C_PHONENUM=" + C_PHONENUM + ", C_ISLIVE=" + C_ISLIVE
				+ ", C_ACTIONDATE=" + C_ACTIONDATE + ", C_ID=" + C_ID
				+ ", C_HEADIMAGE=" + C_HEADIMAGE + ", C_NICKNAME="
				+ C_NICKNAME + ", C_REGID=" + C_REGID + "]";
	}
	
	

}
