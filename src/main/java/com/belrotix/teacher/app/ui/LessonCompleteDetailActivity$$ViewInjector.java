/*
 * Binds the activity's list, error, swipe-refresh and banner views: inject looks each one up by id
 * through the finder, casts it and stores it in the matching target field, and reset sets the same
 * fields back to null so the views can be released.
 */
package com.belrotix.teacher.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * Implements ButterKnife's Injector contract for LessonCompleteDetailActivity and writes its
 * fields directly, so those fields cannot be private.
 */
public class LessonCompleteDetailActivity$$ViewInjector implements ButterKnife.Injector<LessonCompleteDetailActivity>
{
  /**
   * Each lookup goes through findRequiredView, which fails with an error built from the
   * description string when source has no view with that id. A layout missing any of these ids
   * therefore stops injection at that view.
   */
  public void inject(ButterKnife.Finder finder, LessonCompleteDetailActivity target, Object source)
  {
    target.mListView = ((ListView)finder.findRequiredView(source, R.id.listview, "field 'mListView'"));
    target.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
    target.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
    target.banner_leftbtn_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'"));
    target.back_btn_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'"));
    target.banner_rightbtn_tv_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'"));
    target.banner_rightbtn_img_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'"));
    target.banner_middler_img = ((ImageView)finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'"));
    target.banner_middle_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'"));
    target.banner_rightbtn_img = ((ImageView)finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'"));
    target.banner_left_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'"));
  }

  /**
   * Clears exactly the fields inject assigned, so any of them read after reset is null.
   */
  public void reset(LessonCompleteDetailActivity target)
  {
    target.mListView = null;
    target.mErrorLayout = null;
    target.mSwipeRefreshLayout = null;
    target.banner_leftbtn_layout = null;
    target.back_btn_layout = null;
    target.banner_rightbtn_tv_layout = null;
    target.banner_rightbtn_img_layout = null;
    target.banner_middler_img = null;
    target.banner_middle_tv = null;
    target.banner_rightbtn_img = null;
    target.banner_left_tv = null;
  }
}
