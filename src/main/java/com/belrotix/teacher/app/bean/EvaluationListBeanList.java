package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of EvaluationListBean for the list screens. The parser hands the same list to both setters.
 */
public class EvaluationListBeanList implements ListEntity<EvaluationListBean> {

	private ArrayList<EvaluationListBean> items = new ArrayList<EvaluationListBean>();

	public void setItems(ArrayList<EvaluationListBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<EvaluationListBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<EvaluationListBean> getList() {
		return items;
	}
}
