package com.velralio.luckysnatch.personal.bean;

/**
 * 区县, 由 XmlParserHandler 从 province_data.xml 解析
 */
public class DistrictModel {

	/**
	 * Holds only a name; districts are the leaves of the tree.
	 */
	private String name;

	public DistrictModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
