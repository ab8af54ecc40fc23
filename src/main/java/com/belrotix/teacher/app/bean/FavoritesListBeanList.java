package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of FavoritesListBean for the list screens. The parser hands the same list to both setters.
 */
public class FavoritesListBeanList implements ListEntity<FavoritesListBean> {

	private ArrayList<FavoritesListBean> favorites = new ArrayList<FavoritesListBean>();

	public ArrayList<FavoritesListBean> getFavorites() {
		return favorites;
	}

	public void setFavorites(ArrayList<FavoritesListBean> favorites) {
		this.favorites = favorites;
	}

	public void setFavoriteList(ArrayList<FavoritesListBean> favoriteList) {
		this.favorites = favoriteList;
	}

	@Override
	public List<FavoritesListBean> getList() {
		return favorites;
	}
}
