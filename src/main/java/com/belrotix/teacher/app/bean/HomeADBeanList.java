package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of HomeADBean for the list screens. The parser hands the same list to both setters.
 */
public class HomeADBeanList implements ListEntity<HomeADBean> {

	private ArrayList<HomeADBean> ads = new ArrayList<HomeADBean>();

	public ArrayList<HomeADBean> getAds() {
		return ads;
	}

	public void setAds(ArrayList<HomeADBean> ads) {
		this.ads = ads;
	}

	public void setAdList(ArrayList<HomeADBean> adList) {
		this.ads = adList;
	}

	@Override
	public List<HomeADBean> getList() {
		return ads;
	}
}
