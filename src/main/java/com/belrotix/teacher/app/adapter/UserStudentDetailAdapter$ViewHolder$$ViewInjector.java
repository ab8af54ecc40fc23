/*
 * Binds the two text views of a student detail row to UserStudentDetailAdapter.ViewHolder by id,
 * and nulls them again in reset.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class UserStudentDetailAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<UserStudentDetailAdapter.ViewHolder>
{
    /**
     * findRequiredView throws when either id is absent under source, and its message includes the
     * field string.
     */
    public void inject(ButterKnife.Finder finder, final UserStudentDetailAdapter.ViewHolder target, Object source)
    {
        //设置目标View
        target.show_time_tv = (CustomerBrandTextView)finder.findRequiredView(source, R.id.show_time_tv, "field 'show_time_tv'");
        target.lesson_name_tv = (CustomerBrandTextView)finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    }

    public void reset(UserStudentDetailAdapter.ViewHolder target)
    {
        //清空目标View
        target.show_time_tv = null;
        target.lesson_name_tv = null;
    }
}
