/*
 * Serializable data holder for one entry of the buy section. Its getters and setters use
 * upper-case C_ style names, while the fields behind them use readable names, so JSON binding and
 * callers see only the C_ names. Besides plain text fields such as location, contact details and
 * image URLs, it can nest a list of beans of its own type in products. Every value, including rank
 * and coordinates, is held as a String, so callers must parse numbers themselves.
 */
package com.net.mokeyandroid.main.buy.bean;

import java.io.Serializable;
import java.util.List;

public class BUY_Type_Bean implements Serializable{
	
	private String logo;
	private String name;
	private String id;
	private String latitude;
	private String storeHours;
	private String longitude;
	private String railTransit;
	private String phone;
	private String busLines;
	private String address;
	private String image;
	private String order;
	private String user;
	private String productId;
	private String rank;
	private String description;
	/**
	 * Holds nested children of the same type. The setter stores the given list reference as it is.
	 */
	private List<BUY_Type_Bean> products ;
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	private String storeId;
	private String categoryId;
	private String categoryName;
	private String typeId;

	/**
	 * Four numbered image slots sit beside the plain image field. The grid adapter shows image1
	 * through getC_IMG1.
	 */
	public String getC_IMG2() {
		return image2;
	}


	public void setC_IMG2(String c_IMG2) {
		this.image2 = c_IMG2;
	}


	public String getC_IMG3() {
		return image3;
	}


	public void setC_IMG3(String c_IMG3) {
		this.image3 = c_IMG3;
	}


	public String getC_IMG4() {
		return image4;
	}


	public void setC_IMG4(String c_IMG4) {
		this.image4 = c_IMG4;
	}


	public String getC_SID() {
		return storeId;
	}


	public void setC_SID(String c_SID) {
		this.storeId = c_SID;
	}


	public String getC_CID() {
		return categoryId;
	}


	public void setC_CID(String c_CID) {
		this.categoryId = c_CID;
	}


	/**
	 * Cname and Cid map to categoryName and typeId and are unrelated to C_NAME and C_ID, which
	 * hold name and id. The names differ only in case and underscores, so match them carefully
	 * when binding or renaming.
	 */
	public String getCname() {
		return categoryName;
	}


	public void setCname(String cname) {
		this.categoryName = cname;
	}


	public String getCid() {
		return typeId;
	}


	public void setCid(String cid) {
		this.typeId = cid;
	}


	public String getC_IMG1() {
		return image1;
	}


	public void setC_IMG1(String c_IMG1) {
		this.image1 = c_IMG1;
	}


	public List<BUY_Type_Bean> getProducts() {
		return products;
	}




	public void setProducts(List<BUY_Type_Bean> products) {
		this.products = products;
	}




	/**
	 * Rank stays as text. The grid adapter treats null or empty as zero and otherwise parses it as
	 * a float.
	 */
	public String getC_RANK() {
		return rank;
	}




	public void setC_RANK(String c_RANK) {
		this.rank = c_RANK;
	}




	public String getC_DESCRIPTION() {
		return description;
	}




	public void setC_DESCRIPTION(String c_DESCRIPTION) {
		this.description = c_DESCRIPTION;
	}




	public String getC_LOGO() {
		return logo;
	}

	
	public void setC_LOGO(String c_LOGO) {
		this.logo = c_LOGO;
	}

	
	public String getC_NAME() {
		return name;
	}

	
	@com.alibaba.fastjson.annotation.JSONField(name = "C_NAME") // 否则 fastjson 把 C_NAME 配给 setCname
	public void setC_NAME(String c_NAME) {
		this.name = c_NAME;
	}

	
	public String getC_ID() {
		return id;
	}

	
	public void setC_ID(String c_ID) {
		this.id = c_ID;
	}

	
	/**
	 * Latitude and longitude are kept as strings and are never parsed in this class.
	 */
	public String getC_LATITUDE() {
		return latitude;
	}

	
	public void setC_LATITUDE(String c_LATITUDE) {
		this.latitude = c_LATITUDE;
	}

	
	public String getC_STORE_HOURS() {
		return storeHours;
	}

	
	public void setC_STORE_HOURS(String c_STORE_HOURS) {
		this.storeHours = c_STORE_HOURS;
	}

	
	public String getC_LONGITUDE() {
		return longitude;
	}

	
	public void setC_LONGITUDE(String c_LONGITUDE) {
		this.longitude = c_LONGITUDE;
	}

	
	public String getC_RAIL_TRANSIT() {
		return railTransit;
	}

	
	public void setC_RAIL_TRANSIT(String c_RAIL_TRANSIT) {
		this.railTransit = c_RAIL_TRANSIT;
	}

	
	public String getC_PHONE() {
		return phone;
	}

	
	public void setC_PHONE(String c_PHONE) {
		this.phone = c_PHONE;
	}

	
	public String getC_BUS_LINES() {
		return busLines;
	}

	
	public void setC_BUS_LINES(String c_BUS_LINES) {
		this.busLines = c_BUS_LINES;
	}

	
	public String getC_ADDRESS() {
		return address;
	}

	
	public void setC_ADDRESS(String c_ADDRESS) {
		this.address = c_ADDRESS;
	}

	
	public String getC_IMG() {
		return image;
	}

	
	public void setC_IMG(String c_IMG) {
		this.image = c_IMG;
	}

	
	public String getC_ORDER() {
		return order;
	}

	
	public void setC_ORDER(String c_ORDER) {
		this.order = c_ORDER;
	}

	
	public String getC_USER() {
		return user;
	}

	
	public void setC_USER(String c_USER) {
		this.user = c_USER;
	}

	
	public String getC_PID() {
		return productId;
	}

	
	public void setC_PID(String c_PID) {
		this.productId = c_PID;
	}


	@Override
	public String toString() {
		// Prints only logo, name and id and leaves every other field out of the text.
		return "BUY_Type_Bean [C_LOGO=" + logo + ", C_NAME=" + name + ", C_ID=" + id + "]";
	}
	
	

}
