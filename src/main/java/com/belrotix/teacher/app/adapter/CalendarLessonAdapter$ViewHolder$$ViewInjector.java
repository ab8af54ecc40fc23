/*
 * Sets the six view fields of CalendarLessonAdapter.ViewHolder to the views found by id in a row,
 * and clears them again on reset.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.RoundImageView;

public class CalendarLessonAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CalendarLessonAdapter.ViewHolder> {	
     /**
      * ButterKnife.inject, called from the holder's constructor, runs this with the inflated row
      * as source. findRequiredView fails when an id is missing from that row, and the quoted field
      * text names the field in its error.
      */
     public void inject (ButterKnife.Finder finder, CalendarLessonAdapter.ViewHolder viewHolder, Object source) {
    	viewHolder.empty_item_layout = (RelativeLayout) finder.findRequiredView(source, R.id.empty_item_layout, "field 'empty_item_layout'");
		viewHolder.tearcher_icon_img = (RoundImageView) finder.findRequiredView(source, R.id.tearcher_icon_img, "field 'tearcher_icon_img'");
		viewHolder.lesson_state_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_state_tv, "field 'lesson_state_tv'");
		viewHolder.teacher_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacher_name_tv'");
		viewHolder.lesson_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_time_tv, "field 'lesson_time_tv'");
		viewHolder.lesson_item_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_item_layout, "field 'lesson_item_layout'");
    }

    /**
     * Sets every field back to null so the holder no longer refers to the row's views.
     */
    public void reset(CalendarLessonAdapter.ViewHolder viewHolder) {
    	viewHolder.empty_item_layout = null;
        viewHolder.tearcher_icon_img = null;
        viewHolder.lesson_state_tv = null;
        viewHolder.teacher_name_tv = null; 
        viewHolder.lesson_time_tv = null; 
        viewHolder.lesson_item_layout = null; 
    }
}
