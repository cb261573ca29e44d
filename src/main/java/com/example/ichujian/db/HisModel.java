package com.example.ichujian.db;

/**
 * 通话记录一条：对方、号码、时间、时长、类型、归属地。
 */
public class HisModel {
	private int id;
	private String name;
	private String phoneNumber;
	private long calldate;
	private long duration;
	private int type;
	private String numberArea;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public long getCalldate() {
		return calldate;
	}

	public void setCalldate(long calldate) {
		this.calldate = calldate;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumberArea() {
		return numberArea;
	}

	public void setNumberArea(String numberArea) {
		this.numberArea = numberArea;
	}
}
