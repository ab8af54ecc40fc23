package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Comment for the list screens. The parser hands the same list to both setters.
 */
public class CommentList implements ListEntity<Comment> {

	private ArrayList<Comment> comments = new ArrayList<Comment>();

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public void setCommentList(ArrayList<Comment> commentList) {
		this.comments = commentList;
	}

	@Override
	public List<Comment> getList() {
		return comments;
	}
}
