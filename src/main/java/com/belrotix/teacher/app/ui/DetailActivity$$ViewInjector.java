/*
 * Binds four required views from DetailActivity's layout into its fields by resource id, and reset
 * sets the same fields back to null.
 */
package com.belrotix.teacher.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;

public class DetailActivity$$ViewInjector implements ButterKnife.Injector<DetailActivity> {
    public void inject(ButterKnife.Finder finder, final DetailActivity target, Object source) {
        // findRequiredView fails when an id is absent from the layout, and the last argument names
        // the field in that failure's message.
        target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.detaiList = (ListView) finder.findRequiredView(source, R.id.detail_list, "field 'detaiList'");
        target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    }

    /**
     * Drops the four view references that inject stored on the activity.
     */
    public void reset(DetailActivity target) {
        target.tuichu_xinxi_rl = null;
        target.mSwipeRefreshLayout = null;
        target.detaiList = null;
        target.mErrorLayout = null;
    }
}
