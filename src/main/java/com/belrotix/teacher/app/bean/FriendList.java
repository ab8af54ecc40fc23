package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Friend for the list screens. The parser hands the same list to both setters.
 */
public class FriendList implements ListEntity<Friend> {

	private ArrayList<Friend> friends = new ArrayList<Friend>();

	public void setFriends(ArrayList<Friend> friends) {
		this.friends = friends;
	}

	public void setFriendList(ArrayList<Friend> friendList) {
		this.friends = friendList;
	}

	@Override
	public List<Friend> getList() {
		return friends;
	}
}
