/*
 * Binds the thirteen view fields of LessonDoneFragment to views looked up by resource id in a
 * given source, and clears them again. The fragment calls ButterKnife.inject with its inflated
 * layout before it uses any of these fields, so inject must run before initBanner or initView
 * touch them. reset is the counterpart for when that view hierarchy is dropped. Each cast here
 * must match the field type declared in the fragment.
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
 * Field and method binding for {@link LessonDoneFragment}.
 */
public class LessonDoneFragment$$ViewInjector implements ButterKnife.Injector<LessonDoneFragment> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking one of these ids fails at
   * injection with the quoted field name in the error rather than leaving a null field. A cast
   * fails if the view under that id has a different type.
   */
  public void inject(ButterKnife.Finder finder, LessonDoneFragment target, Object source) {
    target.banner_rightbtn_img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.banner_rightbtn_tv_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'");
    target.banner_rightbtn_img = (ImageView) finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.banner_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_layout, "field 'banner_layout'");
    target.banner_leftbtn_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'");
    target.banner_middler_img = (ImageView) finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'");
    target.unlogin_layout = (RelativeLayout) finder.findRequiredView(source, R.id.unlogin_layout, "field 'unlogin_layout'");
    target.banner_middle_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'");
    target.banner_left_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'");
    target.banner_rightbtn_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.banner_rightbtn_tv, "field 'banner_rightbtn_tv'");
  }

  /**
   * Nulls the same thirteen fields so the target keeps no references to a discarded view
   * hierarchy; fragment code that runs afterwards sees null in each of them.
   */
  public void reset(LessonDoneFragment target) {
    target.banner_rightbtn_img_layout = null;
    target.mErrorLayout = null;
    target.banner_rightbtn_tv_layout = null;
    target.banner_rightbtn_img = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.banner_layout = null;
    target.banner_leftbtn_layout = null;
    target.banner_middler_img = null;
    target.unlogin_layout = null;
    target.banner_middle_tv = null;
    target.banner_left_tv = null;
    target.banner_rightbtn_tv = null;
  }
}
