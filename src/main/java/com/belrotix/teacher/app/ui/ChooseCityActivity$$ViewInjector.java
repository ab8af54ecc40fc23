/*
 * Binds ChooseCityActivity's six view fields to the views with matching ids in the given source,
 * using ButterKnife's Finder, and clears them again in reset. The activity calls inject only after
 * setContentView, because every lookup here is a required one. reset sets each bound field back to
 * null so the activity stops referencing those views.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class ChooseCityActivity$$ViewInjector implements ButterKnife.Injector<ChooseCityActivity> {
	public void inject(ButterKnife.Finder finder,
			final com.belrotix.teacher.app.ui.ChooseCityActivity target,
			Object source) {
		// Each findRequiredView call passes a field description that ButterKnife puts in its error
		// if the id is not found. The cast fixes the view type expected at that id.
		target.listview = (ListView) finder.findRequiredView(source,
				R.id.listview, "field 'listview'");
		target.select_city_name_layout = (RelativeLayout) finder.findRequiredView(source,
				R.id.select_city_name_layout, "field 'select_city_name_layout'");
		target.back_layout = (RelativeLayout) finder.findRequiredView(source,
				R.id.back_layout, "field 'back_layout'");
		target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source,
				R.id.error_layout, "field 'mErrorLayout'");
		target.select_city_name_tv = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.select_city_name_tv, "field 'select_city_name_tv'");
		target.current_city_name_tv = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.current_city_name_tv, "field 'current_city_name_tv'");
	}

	public void reset(
			com.belrotix.teacher.app.ui.ChooseCityActivity target) {
		target.listview = null;
		target.select_city_name_layout = null;
		target.back_layout = null;
		target.mErrorLayout = null;
		target.select_city_name_tv = null;
		target.current_city_name_tv = null;
	}
}
