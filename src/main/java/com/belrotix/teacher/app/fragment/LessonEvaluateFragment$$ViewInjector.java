/*
 * Binds the views of LessonEvaluateFragment's layout to its fields and clears them again.
 * ButterKnife.inject(this, view) in the fragment's onCreateView routes to inject here. inject
 * looks up each view by resource id in the inflated view and casts it to the field's type. reset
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

public class LessonEvaluateFragment$$ViewInjector implements ButterKnife.Injector<LessonEvaluateFragment>
{
    /**
     * Every lookup goes through findRequiredView, so a layout without any of these ids fails here
     * instead of leaving a field null. The quoted text names the field in that failure. Each cast
     * must match the view type declared in the layout, or a ClassCastException follows.
     */
    public void inject(ButterKnife.Finder finder, final LessonEvaluateFragment target, Object source)
    {
        target.banner_leftbtn_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'"));
        target.banner_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_layout, "field 'banner_layout'"));
        target.banner_middle_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'"));
        target.unlogin_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.unlogin_layout, "field 'unlogin_layout'"));
        target.banner_rightbtn_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.banner_rightbtn_tv, "field 'banner_rightbtn_tv'"));
        target.banner_left_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'"));
        target.banner_rightbtn_tv_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'"));
        target.banner_middler_img = ((ImageView)finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'"));
        // Field and id names differ here: mErrorLayout is bound to error_layout, and the next two
        // lines bind listview and swiperefreshlayout.
        target.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
        target.mListView = ((ListView)finder.findRequiredView(source, R.id.listview, "field 'mListView'"));
        target.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
        target.banner_rightbtn_img = ((ImageView)finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'"));
        target.banner_rightbtn_img_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'"));
    }

    /**
     * Nulls exactly the fields that inject assigned, so the fragment keeps no references to the
     * views of a layout it no longer shows.
     */
    public void reset(LessonEvaluateFragment target)
    {
        target.banner_leftbtn_layout = null;
        target.banner_layout = null;
        target.banner_middle_tv = null;
        target.unlogin_layout = null;
        target.banner_rightbtn_tv = null;
        target.banner_left_tv = null;
        target.banner_rightbtn_tv_layout = null;
        target.banner_middler_img = null;
        target.mErrorLayout = null;
        target.mListView = null;
        target.mSwipeRefreshLayout = null;
        target.banner_rightbtn_img = null;
        target.banner_rightbtn_img_layout = null;
    }
}
