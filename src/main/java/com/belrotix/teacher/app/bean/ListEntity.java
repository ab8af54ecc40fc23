package com.belrotix.teacher.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list wrapper that the list screens read through getList() and cache as it is.
 */
public interface ListEntity<T> extends Serializable {

	List<T> getList();
}
