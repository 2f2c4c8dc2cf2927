/*
 * Builds a province, city and district tree from SAX start-element events, keeping the latest
 * province and city as parents for the elements that follow. Each city is added to the most recent
 * province and each district to the most recent city. Parents must therefore appear before their
 * children in the XML. Elements with any other name are ignored.
 */
package com.velralio.luckysnatch.personal.utils;

import com.velralio.luckysnatch.personal.bean.CityModel;
import com.velralio.luckysnatch.personal.bean.DistrictModel;
import com.velralio.luckysnatch.personal.bean.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析 assets/province_data.xml: root > province > city > district, 每一级的名称在 name 属性
 */
public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel provinceModel;
	private CityModel cityModel;

	/**
	 * Returns the list the handler fills, so it is complete only after parsing has finished.
	 */
	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// getValue returns null when the name attribute is absent, and the model then gets a null
		// name.
		String name = attributes.getValue("name");
		if (qName.equals("province")) {
			provinceModel = new ProvinceModel(name);
			provinceList.add(provinceModel);
		} else if (qName.equals("city")) {
			cityModel = new CityModel(name);
			provinceModel.getCityList().add(cityModel);
		} else if (qName.equals("district")) {
			cityModel.getDistrictList().add(new DistrictModel(name));
		}
	}
}
