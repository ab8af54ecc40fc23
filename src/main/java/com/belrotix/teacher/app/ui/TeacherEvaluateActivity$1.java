package com.belrotix.teacher.app.ui;

import android.widget.RatingBar;

/**
 * Writes the rating as text, e.g. 3.5f becomes "3.5", whether the change came from the user or
 * from code.
 */
class TeacherEvaluateActivity$1 implements RatingBar.OnRatingBarChangeListener {
    final TeacherEvaluateActivity activity;

    TeacherEvaluateActivity$1(TeacherEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
        String grade = String.valueOf(rating);
        activity.grad_show_tv.setText(grade);
    }
}
