/*
 * Assigns the views of AbstractActivity's layout to its twelve view fields and later releases
 * them, for use by ButterKnife. inject looks up each field's id through the given Finder, casts
 * the view to the field's type and stores it. reset sets the same fields back to null.
 */
package com.belrotix.teacher.app.ui;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class AbstractActivity$$ViewInjector implements ButterKnife.Injector<AbstractActivity> {
  /**
   * findRequiredView fails, citing the quoted field description, when the source has no view with
   * that id. Every id here must therefore exist in the inflated layout, and each cast must match
   * the view type the layout declares.
   */
  public void inject(ButterKnife.Finder finder, final AbstractActivity target, Object source) {
    target.show_number_tv7 = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_number_tv7, "field 'show_number_tv7'");
    target.lesson_education_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_education_edit, "field 'lesson_education_edit'");
    target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.show_number_tva = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_number_tva, "field 'show_number_tva'");
    target.show_number_tv4 = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_number_tv4, "field 'show_number_tv4'");
    target.lesson_description_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_description_edit, "field 'lesson_description_edit'");
    target.lesson_achievement_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_achievement_edit, "field 'lesson_achievement_edit'");
    target.person_material_rlayout = (RelativeLayout) finder.findRequiredView(source, R.id.person_material_rlayout, "field 'person_material_rlayout'");
    target.input_material_rlayout = (RelativeLayout) finder.findRequiredView(source, R.id.input_material_rlayout, "field 'input_material_rlayout'");
    target.lesson_idea_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_idea_edit, "field 'lesson_idea_edit'");
    target.confirm_layout = (RelativeLayout) finder.findRequiredView(source, R.id.confirm_layout, "field 'confirm_layout'");
    target.show_number_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_number_tv, "field 'show_number_tv'");
  }

  /**
   * Clears exactly the fields that inject sets, so the activity keeps no view references after
   * reset. A field added to one method must also be added to the other.
   */
  public void reset(AbstractActivity target) {
    target.show_number_tv7 = null;
    target.lesson_education_edit = null;
    target.back_layout = null;
    target.show_number_tva = null;
    target.show_number_tv4 = null;
    target.lesson_description_edit = null;
    target.lesson_achievement_edit = null;
    target.person_material_rlayout = null;
    target.input_material_rlayout = null;
    target.lesson_idea_edit = null;
    target.confirm_layout = null;
    target.show_number_tv = null;
  }
}
