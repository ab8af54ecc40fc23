/*
 * Binds the four text fields of the detail row holder to the views with matching ids in the row,
 * and resets those fields to null when released. findRequiredView fails if any of the ids is
 * missing from the source view, naming the field in the quoted text.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class DetailListAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<DetailListAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final DetailListAdapter.ViewHolder target, Object source) {
    target.show_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_time_tv, "field 'show_time_tv'");
    target.detail_money = (CustomerBrandTextView) finder.findRequiredView(source, R.id.detail_money, "field 'detail_money'");
    target.show_order_number_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_order_number_tv, "field 'show_order_number_tv'");
    target.detail_type_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.detail_type_tv, "field 'detail_type_tv'");
  }

  public void reset(DetailListAdapter.ViewHolder target) {
    target.show_time_tv = null;
    target.detail_money = null;
    target.show_order_number_tv = null;
    target.detail_type_tv = null;
  }
}
