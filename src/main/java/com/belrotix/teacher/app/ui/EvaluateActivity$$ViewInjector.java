/*
 * Binds EvaluateActivity's seven annotated views: two submit text views, the exit layout, the
 * comment edit text and three rating bars. inject looks each one up by id with findRequiredView
 * and casts it to its field type, and reset nulls the same seven fields. Some field names differ
 * from their ids, so the description string carries the field name used in error messages.
 */
package com.belrotix.teacher.app.ui;

import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class EvaluateActivity$$ViewInjector implements ButterKnife.Injector<EvaluateActivity> {
    public void inject(ButterKnife.Finder finder, final EvaluateActivity target, Object source) {
        // tvTijiao comes from tijiao_tv and rlTuichu from tuichu_pinglun_rl; lookups go by the
        // R.id constant, not by field name.
        target.tvTijiao = (CustomerBrandTextView) finder.findRequiredView(source, R.id.tijiao_tv, "field 'tvTijiao'");
        target.rlTuichu = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_pinglun_rl, "field 'rlTuichu'");
        target.content_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.content_edit, "field 'content_edit'");
        target.beike_ratingbar = (RatingBar) finder.findRequiredView(source, R.id.beike_ratingbar, "field 'beike_ratingbar'");
        target.zushi_ratingbar = (RatingBar) finder.findRequiredView(source, R.id.zushi_ratingbar, "field 'zushi_ratingbar'");
        target.shirong_ratingbar = (RatingBar) finder.findRequiredView(source, R.id.shirong_ratingbar, "field 'shirong_ratingbar'");
        target.tvTijiao2 = (CustomerBrandTextView) finder.findRequiredView(source, R.id.tijiao_tv2, "field 'tvTijiao2'");
    }

    public void reset(EvaluateActivity target) {
        target.tvTijiao = null;
        target.rlTuichu = null;
        target.content_edit = null;
        target.beike_ratingbar = null;
        target.zushi_ratingbar = null;
        target.shirong_ratingbar = null;
        target.tvTijiao2 = null;
    }

}
