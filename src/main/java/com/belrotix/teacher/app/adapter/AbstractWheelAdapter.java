/*
 * Keeps the DataSetObserver instances registered on a wheel adapter, and lets subclasses send
 * onChanged or onInvalidated to each of them through notifyDataChanged and notifyDataInvalidated.
 */
package com.belrotix.teacher.app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    /**
     * 数据集观察者列表
     */
    private List<DataSetObserver> observers;

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first registration, so until then every unregister or notify
        // call does nothing.
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        // There is no duplicate check: an observer registered twice is notified twice, and one
        // unregister call removes only one of its entries.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Notifies observers about data changing
     */
    protected void notifyDataChanged() {
        if (observers != null){
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
    
    /**
     * Notifies observers about invalidating data
     */
    protected void notifyDataInvalidated() {
        if (observers != null){
            for (DataSetObserver observer : observers) {
                observer.onInvalidated();
            }
        }
    }

}
