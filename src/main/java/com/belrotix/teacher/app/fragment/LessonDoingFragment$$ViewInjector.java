/*
 * Binds each view field of LessonDoingFragment to the view with the matching id in the inflated
 * layout, and later clears those fields again. inject looks up and casts every view, and reset
 * sets the same thirteen fields back to null.
 */
package com.belrotix.teacher.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * ButterKnife.inject(this, view) in the fragment finds this class by the "$$ViewInjector" name
 * suffix, so this class name must stay as it is.
 */
public class LessonDoingFragment$$ViewInjector implements ButterKnife.Injector<LessonDoingFragment>
{
    /**
     * findRequiredView fails with the given field description if an id is missing from the layout,
     * and each cast fails if the view there has another type. The order of the lookups does not
     * matter.
     */
    public void inject(ButterKnife.Finder finder, final LessonDoingFragment target, Object source)
    {
        target.banner_rightbtn_img_layout = (RelativeLayout) finder
                .findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
        target.banner_middle_tv = (CustomerBrandTextView) finder
                .findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'");
        target.banner_rightbtn_img =
                (ImageView) finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'");
        target.banner_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_layout, "field 'banner_layout'");
        target.banner_middler_img =
                (ImageView) finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'");
        target.banner_left_tv = (CustomerBrandTextView) finder
                .findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'");
        target.banner_leftbtn_layout = (RelativeLayout) finder
                .findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'");
        target.mSwipeRefreshLayout =
                (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.unlogin_layout = (RelativeLayout) finder.findRequiredView(source, R.id.unlogin_layout, "field 'unlogin_layout'");
        target.banner_rightbtn_tv_layout = (RelativeLayout) finder
                .findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'");
        target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.banner_rightbtn_tv = (CustomerBrandTextView) finder
                .findRequiredView(source, R.id.banner_rightbtn_tv, "field 'banner_rightbtn_tv'");
    }

    /**
     * Dropping these references lets the views be garbage collected once the fragment's view is
     * gone; after this call, none of these fields can be used until inject runs again.
     */
    public void reset(LessonDoingFragment target)
    {
        target.banner_rightbtn_img_layout = null;
        target.banner_middle_tv = null;
        target.banner_rightbtn_img = null;
        target.banner_layout = null;
        target.banner_middler_img = null;
        target.banner_left_tv = null;
        target.banner_leftbtn_layout = null;
        target.mSwipeRefreshLayout = null;
        target.unlogin_layout = null;
        target.banner_rightbtn_tv_layout = null;
        target.mErrorLayout = null;
        target.mListView = null;
        target.banner_rightbtn_tv = null;
    }
}
