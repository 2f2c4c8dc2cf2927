/*
 * Holds a province name and a mutable city list that XmlParserHandler appends each city to as the
 * XML is read.
 */
package com.velralio.luckysnatch.personal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省, 由 XmlParserHandler 从 province_data.xml 解析
 */
public class ProvinceModel {

	private String name;
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CityModel> getCityList() {
		// Returns the field itself, which the parser adds cities to.
		return cityList;
	}
}
