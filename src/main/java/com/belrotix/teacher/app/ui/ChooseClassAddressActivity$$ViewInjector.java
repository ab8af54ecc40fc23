/*
 * Binds ChooseClassAddressActivity's six view fields to their views through ButterKnife's Finder
 * and clears them in reset. The field named CustomerBrandTextView is bound to the
 * teaching_center_address_tv view, so the field name and the view id differ. Every lookup is
 * required, so the layout must contain all six ids when inject runs.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class ChooseClassAddressActivity$$ViewInjector implements ButterKnife.Injector<ChooseClassAddressActivity> {
	public void inject(ButterKnife.Finder finder,
			final com.belrotix.teacher.app.ui.ChooseClassAddressActivity target,
			Object source) {
		target.ok_tv = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.ok_tv, "field 'ok_tv'");
		target.other_select_box_img = (ImageView) finder.findRequiredView(source,
				R.id.other_select_box_img, "field 'other_select_box_img'");
		target.back_layout = (RelativeLayout) finder.findRequiredView(source,
				R.id.back_layout, "field 'back_layout'");
		// This field shares its name with its own type; the view at
		// R.id.teaching_center_address_tv lands here.
		target.CustomerBrandTextView = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.teaching_center_address_tv, "field 'CustomerBrandTextView'");
		target.center_select_box_img = (ImageView) finder.findRequiredView(source,
				R.id.center_select_box_img, "field 'center_select_box_img'");
		target.other_teaching_address_edit = (CustomerBrandEditText) finder.findRequiredView(
				source, R.id.other_teaching_address_edit,
				"field 'other_teaching_address_edit'");
	}

	public void reset(
			com.belrotix.teacher.app.ui.ChooseClassAddressActivity target) {
		// reset nulls the same six fields that inject set, so the activity stops referencing those
		// views.
		target.ok_tv = null;
		target.other_select_box_img = null;
		target.back_layout = null;
		target.CustomerBrandTextView = null;
		target.center_select_box_img = null;
		target.other_teaching_address_edit = null;
	}
}
