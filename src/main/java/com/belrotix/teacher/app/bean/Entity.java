package com.belrotix.teacher.app.bean;

import java.io.Serializable;

/**
 * Base of the list items. The list screens drop an item whose code is already shown.
 */
public class Entity implements Serializable {

	// No parser sets a code, so each item keeps a distinct one and is never taken for one
	// already shown.
	private int code = System.identityHashCode(this);

	public int getCode() {
		return code;
	}

	// DetailActivity matches its rows by getId: the same identity as getCode.
	public int getId() {
		return code;
	}
}
