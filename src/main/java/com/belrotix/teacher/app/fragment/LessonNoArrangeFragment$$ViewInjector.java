/*
 * Binds each view field of LessonNoArrangeFragment to the view with the matching resource id in
 * the inflated layout, and clears those fields again. The fragment calls ButterKnife.inject from
 * onCreateView, which runs inject once the layout exists. That must happen before the fragment
 * touches any of these fields. reset undoes exactly the thirteen assignments that inject makes.
 */
package com.belrotix.teacher.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

// Generated code from Butter Knife. Do not modify!
public class LessonNoArrangeFragment$$ViewInjector implements ButterKnife.Injector<com.belrotix.teacher.app.fragment.LessonNoArrangeFragment> {
  /**
   * Each lookup goes through findRequiredView, which fails with the given description if the id is
   * absent from the layout. Each cast fails if the layout declares a view of another type, so
   * layout and field types must stay in step.
   */
  public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.fragment.LessonNoArrangeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unlogin_layout, "field 'unlogin_layout'");
    target.unlogin_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'");
    target.banner_middler_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'");
    target.banner_left_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'banner_layout'");
    target.banner_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.banner_rightbtn_tv, "field 'banner_rightbtn_tv'");
    target.banner_rightbtn_tv = (CustomerBrandTextView) view;
    // The id and field names differ here, so the description names the field to make a
    // missing-view error point at mErrorLayout.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'");
    target.banner_rightbtn_tv_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'");
    target.banner_leftbtn_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    target.banner_rightbtn_img_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'");
    target.banner_middle_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'");
    target.banner_rightbtn_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  /**
   * Nulls every field that inject assigned, so the fragment stops referring to views from a layout
   * that has been torn down.
   */
  public void reset(com.belrotix.teacher.app.fragment.LessonNoArrangeFragment target) {
    target.unlogin_layout = null;
    target.banner_middler_img = null;
    target.banner_left_tv = null;
    target.banner_layout = null;
    target.banner_rightbtn_tv = null;
    target.mErrorLayout = null;
    target.banner_rightbtn_tv_layout = null;
    target.banner_leftbtn_layout = null;
    target.mSwipeRefreshLayout = null;
    target.banner_rightbtn_img_layout = null;
    target.banner_middle_tv = null;
    target.banner_rightbtn_img = null;
    target.mListView = null;
  }
}
