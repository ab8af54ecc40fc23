package com.belrotix.teacher.app.fragment;

import android.view.View;

/**
 * initBanner runs before initView, so this listener is always replaced.
 */
class LessonFragment$3
  implements View.OnClickListener
{
  final LessonFragment fragment;

  LessonFragment$3(LessonFragment fragment)
  {
    this.fragment = fragment;
  }
  
  // Replaced in LessonFragment.initView, where clicks go to LessonFragment.onClick
  @Override
  public void onClick(View view)
  {
  }
}
