package com.belrotix.teacher.app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * @Description:   滚轮适配器
 */
public interface WheelViewAdapter {

	/**
     * 获取项目数量
     *
     * @return 项目数量
     */
	public int getItemsCount();

    /**
     * 获取项目按指定位置查看
     *
     * @param index 该行的行数
     * @param convertView 可重用的视图对象
     * @param parent 父视图视图
     * @return 指定索引的视图
     */
	public View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * Get空的项目视图对象
     * 
     * @param convertView 可重用的视图对象
     * @param parent 父视图
     * @return 空项目的视图
     */
	public View getEmptyView(View convertView, ViewGroup parent);

    /**
     * 注册一个观察者AdapterView
     *
     * @param observer 注册信息的观察者
     */
	public void registerDataSetObserver(DataSetObserver observer);

    /**
     *
     * 注销一个观察者
     * @param observer 注销的观察者
     */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
