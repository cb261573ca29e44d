package com.example.ichujian.view.wheel.model;

import java.util.ArrayList;
import java.util.List;

public class Province {
	private String name;
	private List<City> cityList = new ArrayList<City>();

	public Province() {
	}

	public Province(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	@Override
	public String toString() {
		return name;
	}
}
