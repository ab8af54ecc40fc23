package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of CouponListBean for the list screens. The parser hands the same list to both setters.
 */
public class CouponListBeanList implements ListEntity<CouponListBean> {

	private ArrayList<CouponListBean> coupons = new ArrayList<CouponListBean>();

	public ArrayList<CouponListBean> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<CouponListBean> coupons) {
		this.coupons = coupons;
	}

	public void setCouponList(ArrayList<CouponListBean> couponList) {
		this.coupons = couponList;
	}

	@Override
	public List<CouponListBean> getList() {
		return coupons;
	}
}
