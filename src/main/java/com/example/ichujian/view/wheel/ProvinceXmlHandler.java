package com.example.ichujian.view.wheel;

import com.example.ichujian.view.wheel.model.City;
import com.example.ichujian.view.wheel.model.District;
import com.example.ichujian.view.wheel.model.Province;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 province_data.xml：
 * &lt;root&gt;&lt;province name=".."&gt;&lt;city name=".."&gt;&lt;district name=".." zipcode=".."/&gt;…
 */
public class ProvinceXmlHandler extends DefaultHandler {
	private final List<Province> provinceList = new ArrayList<Province>();
	private Province province;
	private City city;

	public List<Province> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		String name = attributes.getValue("name");
		if ("province".equals(qName)) {
			province = new Province(name);
			provinceList.add(province);
		} else if ("city".equals(qName) && province != null) {
			city = new City(name);
			province.getCityList().add(city);
		} else if ("district".equals(qName) && city != null) {
			city.getDistrictList().add(new District(name, attributes.getValue("zipcode")));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if ("city".equals(qName)) {
			city = null;
		} else if ("province".equals(qName)) {
			province = null;
		}
	}
}
