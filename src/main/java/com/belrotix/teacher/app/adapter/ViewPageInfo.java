package com.belrotix.teacher.app.adapter;

import android.os.Bundle;

/**
 *
 * @Description:切换页信息 
 */
public final class ViewPageInfo {
	/**
	 * All fields are final and set once. args is kept as passed, not copied.
	 */
	public final String title;
	public final String key;
	public final Class<?> fragmentClass;
	public final Bundle args;

    /**
     *
     * @param title 标题
     * @param key key
     * @param fragmentClass 帧类
     * @param args the args
     */
	public ViewPageInfo(String title, String key, Class<?> fragmentClass,
			Bundle args) {
		this.title = title;
		this.key = key;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}
}
