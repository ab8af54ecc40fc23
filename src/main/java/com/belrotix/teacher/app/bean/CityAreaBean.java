package com.belrotix.teacher.app.bean;

/**
 * A city or area (parseCityAreaList): description in areaId, id in areaName, name in parentId,
 * parent_id in areaLevel.
 */
public class CityAreaBean extends Entity {

	private String areaId;
	private String areaName;
	private String parentId;
	private String areaLevel;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}


	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	// The city or area name is kept in parentId (parseCityAreaList, LessonRangeActivity, RangeReceiver).
	public String getName() {
		return parentId;
	}

	public void setAreaLevel(String areaLevel) {
		this.areaLevel = areaLevel;
	}
}
