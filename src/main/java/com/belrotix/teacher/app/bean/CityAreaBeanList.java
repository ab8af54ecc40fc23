package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of CityAreaBean for the list screens. The parser hands the same list to both setters.
 */
public class CityAreaBeanList implements ListEntity<CityAreaBean> {

	private ArrayList<CityAreaBean> areas = new ArrayList<CityAreaBean>();

	public ArrayList<CityAreaBean> getAreas() {
		return areas;
	}

	public void setAreas(ArrayList<CityAreaBean> areas) {
		this.areas = areas;
	}

	public void setAreaList(ArrayList<CityAreaBean> areaList) {
		this.areas = areaList;
	}

	@Override
	public List<CityAreaBean> getList() {
		return areas;
	}
}
