/*
 * Copies the search screen's views from the layout into SearchActivity's package-level fields, and
 * clears them again. inject looks up each view by resource id in source through the ButterKnife
 * finder, which fails when a required id is absent, and casts it to the field's widget type. It
 * must run after the content view is set. reset nulls the same six fields so the activity no
 * longer holds the views.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.CustomerBrandEditText;

public class SearchActivity$$ViewInjector implements ButterKnife.Injector<com.belrotix.teacher.app.ui.SearchActivity> {
    public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.SearchActivity target, Object source) {
        target.edit_content_tv = (CustomerBrandEditText) finder.findRequiredView(source, R.id.edit_content_tv, "field 'edit_content_tv'");
        target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
        target.iv_clear_search = (ImageView) finder.findRequiredView(source, R.id.iv_clear_search, "field 'iv_clear_search'");
        target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.show_list_title_rlayout = (LinearLayout) finder.findRequiredView(source, R.id.show_list_title_rlayout, "field 'show_list_title_rlayout'");
        target.detaiList = (ListView) finder.findRequiredView(source, R.id.detail_list, "field 'detaiList'");
    }

    /**
     * Sets exactly the fields that inject filled back to null.
     */
    public void reset(com.belrotix.teacher.app.ui.SearchActivity target) {
        target.edit_content_tv = null;
        target.tuichu_xinxi_rl = null;
        target.iv_clear_search = null;
        target.mErrorLayout = null;
        target.show_list_title_rlayout = null;
        target.detaiList = null;
    }
}
