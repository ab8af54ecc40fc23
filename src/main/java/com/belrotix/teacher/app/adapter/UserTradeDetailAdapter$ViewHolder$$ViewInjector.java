/*
 * Binds the six views of a trade detail row, five CustomerBrandTextViews and one divider View, to
 * UserTradeDetailAdapter.ViewHolder fields by id; reset sets every one of them back to null.
 */
package com.belrotix.teacher.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class UserTradeDetailAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<UserTradeDetailAdapter.ViewHolder>
{
    /**
     * Each lookup casts to the field's declared type and throws when the id is missing, so the row
     * layout must contain all six ids.
     */
    public void inject(ButterKnife.Finder finder, final UserTradeDetailAdapter.ViewHolder target, Object source)
    {
        //设置目标View
        target.order_number_tv = (CustomerBrandTextView)finder.findRequiredView(source, R.id.order_number_tv, "field 'order_number_tv'");
        target.show_order_number_tv = (CustomerBrandTextView)finder.findRequiredView(source, R.id.show_order_number_tv, "field 'show_order_number_tv'");
        target.detail_type_tv = (CustomerBrandTextView)finder.findRequiredView(source, R.id.detail_type_tv, "field 'detail_type_tv'");
        target.show_time_tv = (CustomerBrandTextView)finder.findRequiredView(source, R.id.show_time_tv, "field 'show_time_tv'");
        target.detail_money = (CustomerBrandTextView)finder.findRequiredView(source, R.id.detail_money, "field 'detail_money'");
        target.view_line0 = (View)finder.findRequiredView(source, R.id.view_line0, "field 'view_line0'");
    }

    /**
     * After reset, any use of the holder's views throws NullPointerException until inject runs
     * again.
     */
    public void reset(UserTradeDetailAdapter.ViewHolder target)
    {
        //清空目标View
        target.order_number_tv = null;
        target.show_order_number_tv = null;
        target.detail_type_tv = null;
        target.show_time_tv = null;
        target.detail_money = null;
        target.view_line0 = null;
    }
}
