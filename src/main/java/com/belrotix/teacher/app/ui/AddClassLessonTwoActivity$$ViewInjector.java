/*
 * Binds the six view fields of AddClassLessonTwoActivity to their layout ids and later drops them.
 * inject looks up each view through ButterKnife's Finder, casts it to the field's type and stores
 * it on the activity. The quoted field name is only the label the Finder uses when a required view
 * is absent. reset nulls the same six fields.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.MyGridView;

public class AddClassLessonTwoActivity$$ViewInjector implements ButterKnife.Injector<AddClassLessonTwoActivity>
{
  public void inject(ButterKnife.Finder finder, AddClassLessonTwoActivity activity, Object source)
  {
    activity.publish_lesson_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.publish_lesson_tv, "field 'publish_lesson_tv'"));
    activity.cover_pic_img = ((ImageView)finder.findRequiredView(source, R.id.cover_pic_img, "field 'cover_pic_img'"));
    // The layout id is gridview but the field it fills is mGridView, so here the id and the field
    // name differ.
    activity.mGridView = ((MyGridView)finder.findRequiredView(source, R.id.gridview, "field 'mGridView'"));
    activity.yonghu_xieyi_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.yonghu_xieyi_tv, "field 'yonghu_xieyi_tv'"));
    activity.tuichu_xinxi_rl = ((RelativeLayout)finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'"));
    activity.check_imv = ((ImageView)finder.findRequiredView(source, R.id.check_imv, "field 'check_imv'"));
  }

  /**
   * Only the activity's references are cleared; the views themselves are not touched.
   */
  public void reset(AddClassLessonTwoActivity activity)
  {
    activity.publish_lesson_tv = null;
    activity.cover_pic_img = null;
    activity.mGridView = null;
    activity.yonghu_xieyi_tv = null;
    activity.tuichu_xinxi_rl = null;
    activity.check_imv = null;
  }
}
