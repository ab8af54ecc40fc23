/*
 * Binds the three view fields of MyFavoritesAdapter.ViewHolder to the views with matching ids,
 * throwing with the quoted field name if any id is missing. reset nulls them again.
 * ButterKnife.inject in the holder's constructor runs inject.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.RoundImageView;

public class MyFavoritesAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MyFavoritesAdapter.ViewHolder>
{
  public void inject(ButterKnife.Finder finder, MyFavoritesAdapter.ViewHolder target, Object source)
  {
    target.tearcher_icon_img = ((RoundImageView)finder.findRequiredView(source, R.id.tearcher_icon_img, "field 'tearcher_icon_img'"));
    target.teacher_name_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacher_name_tv'"));
    target.teacher_intro_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.teacher_intro_tv, "field 'teacher_intro_tv'"));
  }
  
  /**
   * Drops every view reference held by the holder.
   */
  public void reset(MyFavoritesAdapter.ViewHolder target)
  {
    target.tearcher_icon_img = null;
    target.teacher_name_tv = null;
    target.teacher_intro_tv = null;
  }
}
