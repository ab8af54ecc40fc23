/*
 * Binds the views of SigninNextActivity's layout to its fields for ButterKnife, and clears them
 * again. inject looks up each of the eleven ids in the given source, casts the view it finds to
 * the field's declared type and stores it. reset sets the same eleven fields back to null. The
 * activity declares these fields package-visible, so this class in the same package can assign
 * them directly.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class SigninNextActivity$$ViewInjector implements ButterKnife.Injector<SigninNextActivity>
{

	/** 注入 */
	public void inject(ButterKnife.Finder finder, SigninNextActivity target, Object source)
	{
		// findRequiredView fails rather than returning null when an id is absent, and the quoted
		// field name goes into that failure's message. A layout whose view has a different class
		// than the field fails at the cast instead.
		target.finishTv = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.finish_tv, "field 'finishTv'");

		target.choose_man_tv = (TextView) finder.findRequiredView(source, R.id.choose_man_tv,
				"field 'choose_man_tv'");

		target.tuichu_install_rl = (RelativeLayout) finder.findRequiredView(source,
				R.id.tuichu_install_rl, "field 'tuichu_install_rl'");

		target.choose_man_layout = (RelativeLayout) finder.findRequiredView(source,
				R.id.choose_man_layout, "field 'choose_man_layout'");

		target.nameEdit = (CustomerBrandEditText) finder
				.findRequiredView(source, R.id.name_edit, "field 'nameEdit'");

		target.choose_man_imv = (ImageView) finder.findRequiredView(source, R.id.choose_man_imv,
				"field 'choose_man_imv'");

		target.choose_women_imv = (ImageView) finder.findRequiredView(source, R.id.choose_women_imv,
				"field 'choose_women_imv'");

		target.choose_women_tv = (TextView) finder.findRequiredView(source,
				R.id.choose_women_tv, "field 'choose_women_tv'");

		target.choose_women_layout = (RelativeLayout) finder.findRequiredView(source,
				R.id.choose_women_layout, "field 'choose_women_layout'");

		target.phoneNamber = (CustomerBrandTextView) finder.findRequiredView(source,
				R.id.show_phone_namber_tv, "field 'phoneNamber'");

		target.verification_code_edit = (CustomerBrandEditText) finder.findRequiredView(source,
				R.id.verification_code_edit, "field 'verification_code_edit'");

	}

	/** 重置 */
	public void reset(SigninNextActivity target)
	{
		// Once reset has run, every view field of the activity is null, so any code that reads
		// them afterwards, such as a click listener or the SMS handler, finds null.
		target.finishTv = null;
		target.choose_man_tv = null;
		target.tuichu_install_rl = null;
		target.choose_man_layout = null;
		target.nameEdit = null;
		target.choose_man_imv = null;
		target.choose_women_imv = null;
		target.choose_women_tv = null;
		target.choose_women_layout = null;
		target.phoneNamber = null;
		target.verification_code_edit = null;

	}
}
