/*
 * Holds a city's name plus a mutable district list that callers append to directly.
 */
package com.velralio.luckysnatch.personal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 市, 由 XmlParserHandler 从 province_data.xml 解析
 */
public class CityModel {

	private String name;
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<DistrictModel> getDistrictList() {
		// Returns the field itself, not a copy; the parser adds districts through it.
		return districtList;
	}
}
