/*
 * Sets the three view fields of CityAreaAdapter.ViewHolder to the views found by id in a row, and
 * sets them back to null on reset.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class CityAreaAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CityAreaAdapter.ViewHolder> {	
     public void inject (ButterKnife.Finder finder, CityAreaAdapter.ViewHolder viewHolder, Object source) {
    	viewHolder.name_iv = (ImageView) finder.findRequiredView(source, R.id.name_iv, "field 'name_iv'");
		// The field ciry_area_layout is filled from the id city_area_layout. findRequiredView
		// fails if any of the three ids is missing from the source view.
		viewHolder.ciry_area_layout = (RelativeLayout) finder.findRequiredView(source, R.id.city_area_layout, "field 'ciry_area_layout'");
		viewHolder.city_area_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.city_area_name_tv, "field 'city_area_name_tv'");
    }

    public void reset(CityAreaAdapter.ViewHolder viewHolder) {
    	viewHolder.name_iv = null;
    	viewHolder.ciry_area_layout = null;
    	viewHolder.city_area_name_tv = null;
    }
}
