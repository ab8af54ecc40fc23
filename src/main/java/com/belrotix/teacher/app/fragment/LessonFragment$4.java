package com.belrotix.teacher.app.fragment;

import android.view.View;

class LessonFragment$4
  implements View.OnClickListener
{
  final LessonFragment fragment;

  LessonFragment$4(LessonFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Retry restarts at page zero with refresh=true, which uses the cache only when offline.
   */
  @Override
  public void onClick(View view)
  {
    fragment.page = 0;
    LessonFragment.loadState = 1;
    fragment.mErrorLayout.setErrorType(2);
    fragment.loadData(true);
  }
}
