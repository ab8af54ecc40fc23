/*
 * Sets the name_tv and address_tv fields of ChooseLocationAdapter.ViewHolder by id from a row view
 * and sets them back to null on reset. findRequiredView fails when either id is absent.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class ChooseLocationAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ChooseLocationAdapter.ViewHolder> {
	public void inject(ButterKnife.Finder finder,
			ChooseLocationAdapter.ViewHolder viewHolder, Object source) {
		viewHolder.name_tv = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.name_tv, "field 'name_tv'");
		viewHolder.address_tv = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.address_tv, "field 'address_tv'");
	}

	public void reset(ChooseLocationAdapter.ViewHolder viewHolder) {
		viewHolder.name_tv = null;
		viewHolder.address_tv = null;
	}
}
