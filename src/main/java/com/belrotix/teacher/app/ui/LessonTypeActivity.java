/*
 * Shows four check boxes for teaching types and returns the checked ones. restoreSelectedTypes
 * ticks each box whose type name appears in the teachingType extra; submitSelection gathers the
 * label text of every checked box into a list, broadcasts it under the key list and finishes, or
 * shows a toast when nothing is checked.
 */
package com.belrotix.teacher.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.util.ArrayList;

/**
 * 选择授课类型界面
 * 
 */
public class LessonTypeActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;//返回键
	@InjectView(R.id.ensure_tv)
	CustomerBrandTextView ensure_tv;//确定键
	
	@InjectView(R.id.enlighten_checkb)
	CheckBox enlighten_checkb;//启蒙checkbox
	@InjectView(R.id.interest_checkb)
	CheckBox interest_checkb;//兴趣checkbox
	@InjectView(R.id.grading_checkb)
	CheckBox grading_checkb;//考级checkbox
	@InjectView(R.id.profession_checkb)
	CheckBox profession_checkb;//专业checkbox
	@InjectView(R.id.enlighten_tv)
	CustomerBrandTextView enlighten_tv;//启蒙键
	@InjectView(R.id.interest_tv)
	CustomerBrandTextView interest_tv;//兴趣键
	@InjectView(R.id.grading_tv)
	CustomerBrandTextView grading_tv;//考级键
	@InjectView(R.id.profession_tv)
	CustomerBrandTextView profession_tv;//专业键


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_lessons_type);
		// 设置标题
		setActionBarTitle("选择授课类型");

		// Injection must precede restoreSelectedTypes, which sets listeners and checks boxes on
		// these fields.
		ButterKnife.inject(this);
		// 复选框选中
		restoreSelectedTypes(); 
		AppManager.getInstance().addActivity(this);
	}

	/**
	 * 恢复复选框内容
	 */
	private void restoreSelectedTypes() {
		tuichu_xinxi_rl.setOnClickListener(this);
		ensure_tv.setOnClickListener(this);
		
		// Trimmed before the empty check, so a blank extra checks nothing.
		String selectedlessonTypes = getIntent().getStringExtra("teachingType").trim();
		if (!StringUtils.isEmpty(selectedlessonTypes)) {
			final String t = selectedlessonTypes;
			// With a comma present, drops the first and last character, e.g. "[启蒙, 兴趣]" becomes
			// "启蒙, 兴趣"; each piece is trimmed before comparison, so the space after a comma does
			// not matter.
			if (t.length() > 2 && t.contains(","))
				selectedlessonTypes = t.substring(1, t.length() - 1);
			String[] selectedlessonTypeAry = selectedlessonTypes.split(",");
			for (int i = 0; i < selectedlessonTypeAry.length; i++) 
			{
				// Pieces matching none of the four names are ignored.
				if (selectedlessonTypeAry[i].trim().equals("启蒙"))
				{
					enlighten_checkb.setChecked(true);
				} else if(selectedlessonTypeAry[i].trim().equals("兴趣"))
				{
					interest_checkb.setChecked(true); 
				}else if(selectedlessonTypeAry[i].trim().equals("考级"))
				{
					grading_checkb.setChecked(true); 
				}else if(selectedlessonTypeAry[i].trim().equals("专业"))
				{
					profession_checkb.setChecked(true); 
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl:
			finish();
			break;
		case R.id.ensure_tv:
			submitSelection();
			break;
		default:
			break;
		}
	}

	private void submitSelection() {
		// Order follows the boxes, not tick order: ticking profession then enlighten yields the
		// enlighten label first.
		ArrayList<String> teachingType = new ArrayList<String>();
		if (enlighten_checkb.isChecked()) {
			teachingType.add(enlighten_tv.getText().toString());
		}
		if (interest_checkb.isChecked()) {
			teachingType.add(interest_tv.getText().toString());
		}
		if (grading_checkb.isChecked()) {
			teachingType.add(grading_tv.getText().toString());
		}
		if (profession_checkb.isChecked()) {
			teachingType.add(profession_tv.getText().toString());
		}
		// With nothing checked the screen stays open.
		if (null != teachingType && teachingType.size() > 0) {
			Intent it = new Intent(
					"com.belrotix.teacherapp.action.lessontype");
			it.putStringArrayListExtra("list",
					teachingType);
			sendBroadcast(it);
			finish();
		} else {
			AppContext.showToast("请选择授课类型");
		}
	}
}
