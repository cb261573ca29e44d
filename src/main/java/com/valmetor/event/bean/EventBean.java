/*
 * Holds one event record, built by fastjson's parseArray from the detail array of the
 * recommendation response. Every field is a String, including counts and flags. Getters and
 * setters only copy values, with no checks or conversion, so any null or odd value reaches the
 * views as it arrived.
 */
package com.valmetor.event.bean;

public class EventBean  {
	
	private String C_IMG;
	private String C_TYPE;
	private String C_NAME;
	/**
	 * Event id; sent as aid both when a click is recorded and to the detail activity.
	 */
	private String C_ID;
	private String C_EID;
	/**
	 * View count, set as text on the slot exactly as received.
	 */
	private String C_VIEW;
	/**
	 * Tag image URI; null or "0" means the slot shows no tag.
	 */
	private String C_TAG;
	/**
	 * Set on the slot's title view, which the recommend page then hides.
	 */
	private String C_TITLE;
	private String C_EDATE;
	private String C_SDATE;
	private String RM;
	/**
	 * Fallback image used when the slot's preferred image is null, empty or "null".
	 */
	private String C_IMG_LONG;
	/**
	 * Preferred image for the first four slots of a recommend page.
	 */
	private String C_IMG_THIN;
	private String count;
	private String NAME;
	/**
	 * Compared as a string, so only an exact "0" or "1" changes how a slot behaves.
	 */
	private String isOver;//返回值中，'0'为未结束,1为已结束
	/**
	 * Preferred image for the fifth slot of a page; when missing, C_IMG_LONG is shown with the
	 * larger placeholder.
	 */
	private String C_IMG_INDEX_LONG;
	private String C_SUBTITLE;
	
	public String getC_IMG() {
		return C_IMG;
	}
	public void setC_IMG(String c_IMG) {
		C_IMG = c_IMG;
	}
	public String getC_TYPE() {
		return C_TYPE;
	}
	public void setC_TYPE(String c_TYPE) {
		C_TYPE = c_TYPE;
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
	public String getC_EID() {
		return C_EID;
	}
	public void setC_EID(String c_EID) {
		C_EID = c_EID;
	}
	public String getC_VIEW() {
		return C_VIEW;
	}
	public void setC_VIEW(String c_VIEW) {
		C_VIEW = c_VIEW;
	}
	public String getC_TAG() {
		return C_TAG;
	}
	public void setC_TAG(String c_TAG) {
		C_TAG = c_TAG;
	}
	public String getC_TITLE() {
		return C_TITLE;
	}
	public void setC_TITLE(String c_TITLE) {
		C_TITLE = c_TITLE;
	}
	public String getC_EDATE() {
		return C_EDATE;
	}
	public void setC_EDATE(String c_EDATE) {
		C_EDATE = c_EDATE;
	}
	public String getC_SDATE() {
		return C_SDATE;
	}
	public void setC_SDATE(String c_SDATE) {
		C_SDATE = c_SDATE;
	}
	
	public String getIsOver() {
		return isOver;
	}
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
	public String getRM() {
		return RM;
	}
	public void setRM(String rM) {
		RM = rM;
	}
	public String getC_SUBTITLE() {
		return C_SUBTITLE;
	}
	public void setC_SUBTITLE(String c_SUBTITLE) {
		C_SUBTITLE = c_SUBTITLE;
	}
	public String getC_IMG_LONG() {
		return C_IMG_LONG;
	}
	public void setC_IMG_LONG(String c_IMG_LONG) {
		C_IMG_LONG = c_IMG_LONG;
	}
	public String getC_IMG_THIN() {
		return C_IMG_THIN;
	}
	public void setC_IMG_THIN(String c_IMG_THIN) {
		C_IMG_THIN = c_IMG_THIN;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getC_IMG_INDEX_LONG() {
		return C_IMG_INDEX_LONG;
	}
	public void setC_IMG_INDEX_LONG(String c_IMG_INDEX_LONG) {
		C_IMG_INDEX_LONG = c_IMG_INDEX_LONG;
	}
	
	
}
