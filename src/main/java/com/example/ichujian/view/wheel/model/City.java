package com.example.ichujian.view.wheel.model;

import java.util.ArrayList;
import java.util.List;

public class City {
	private String name;
	private List<District> districtList = new ArrayList<District>();

	public City() {
	}

	public City(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<District> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<District> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		return name;
	}
}
