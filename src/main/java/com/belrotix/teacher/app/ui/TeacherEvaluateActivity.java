/*
 * Lets a teacher rate a student for a lesson and submit a written evaluation. onCreate binds the
 * views and fills the avatar and name from intent extras. Moving the rating bar copies the rating
 * into grad_show_tv as text, and the commit button reads that text back with the edited message to
 * check them and post them. The request runs with a wait dialog shown, and EvaluateStudentHandler
 * closes it. On success the handler broadcasts two lesson-update actions and finishes the
 * activity. The activity registers with AppManager on create and is removed on destroy.
 */
package com.belrotix.teacher.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class TeacherEvaluateActivity extends BaseActivity implements
         View.OnClickListener,DialogControl{
	private String lessonId;
	private String studentId;
	private WaitDialog waitDialog;
	@InjectView(R.id.evaluate_ratingbar) RatingBar evaluate_ratingbar;
	// 返回
	@InjectView(R.id.comeback_rlayout) RelativeLayout comeback_rlayout;
	@InjectView(R.id.grad_show_tv) CustomerBrandTextView grad_show_tv;
	// 提交评论
	@InjectView(R.id.commit_msg_tv)	CustomerBrandTextView commit_msg_tv;
	@InjectView(R.id.content_edit)	CustomerBrandEditText content_edit;
	@InjectView(R.id.iv_avatar) AvatarView iv_avatar;
	@InjectView(R.id.student_name)	CustomerBrandTextView student_name;


    private boolean dialogEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_evaluate);
		setActionBarTitle("老师评价");
		// Views must be injected before initData, because initData uses the bound fields at once.
		ButterKnife.inject(this);
		initData();
        AppManager.getInstance().addActivity(this);
	}

	private void initData(){
		Intent intent  =getIntent();
		// studentId and lessonId are kept in fields because submitEvaluate needs them later.
		studentId = intent.getStringExtra("studentId");
		lessonId = intent.getStringExtra("lessonId");
		String avatarUrl = intent.getStringExtra("avatarUrl");
        iv_avatar.setAvatarUrl(avatarUrl );
		String studentName = intent.getStringExtra("studentName");
		student_name.setText(studentName);
        commit_msg_tv.setOnClickListener(this);
        comeback_rlayout.setOnClickListener(this);

        // The listener keeps grad_show_tv in step with the bar, and submitEvaluate reads the grade
        // from that view.
        evaluate_ratingbar.setOnRatingBarChangeListener(new RatingTextListener(this));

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
		case R.id.comeback_rlayout:
			finish();
			break;
		case R.id.commit_msg_tv:
			submitEvaluate();
			break;
		default:
			break;
		}
	}

	private void submitEvaluate(){
		String message = content_edit.getText().toString();
		// The grade is sent as the displayed text, not the float: a rating of 3.5 shows as "3.5"
		// and is sent as that string.
		String grad = grad_show_tv.getText().toString();
		if(StringUtils.isEmpty(message)){
			AppContext.showToast("请填写您的评价");
		}else if(grad.equals("0.0")){
            AppContext.showToast("请给您的学生评分");
		}else{
			// The dialog is shown before the request, so the handler's dismissWaitDialog has
			// something to close on either outcome.
			showWaitDialog("正在提交评论");
			YHXApi.evaluateStudent(new EvaluateStudentHandler(this),AppContext.getInstance().loadUser().getId(),studentId,lessonId,message,grad);
		}
	}
	

    @Override
    public void dismissWaitDialog() {
        // Clearing the reference lets the next showWaitDialog build a new dialog. If dismiss
        // throws, the trace is printed and the old reference is kept.
        if (dialogEnabled && waitDialog != null) {
            try {
				waitDialog.dismiss();
				waitDialog = null;
            } catch (Exception e) {
				e.printStackTrace();
            }
        }
    }

    @Override
    public WaitDialog getWaitDialog() {
        return null;
    }

    @Override
    public WaitDialog getWaitDialog(int stringResId) {
        return null;
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
		if (dialogEnabled) {
			// The null check guards only the creation. Setting the message and showing run on
			// every call while dialogs are enabled, so a second call reuses the existing dialog
			// with the new text.
			if (waitDialog == null)

				waitDialog = DialogHelper.getWaitDialog(this, message);
				if (waitDialog != null) {
					waitDialog.setMessage(message);
					waitDialog.show();
				}
				return waitDialog;
		}
		return null;
    }

	static class RatingTextListener implements RatingBar.OnRatingBarChangeListener {
		final TeacherEvaluateActivity activity;

		RatingTextListener(TeacherEvaluateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
			String grade = String.valueOf(rating);
			activity.grad_show_tv.setText(grade);
		}
	}

	static class EvaluateStudentHandler extends TextHttpResponseHandler {
		final TeacherEvaluateActivity activity;

		EvaluateStudentHandler(TeacherEvaluateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			activity.dismissWaitDialog();
			// An empty body is handled as a failure, which shows the failure toast. The dialog was
			// already dismissed above, and the second dismiss does nothing because the reference
			// is now null.
			if (StringUtils.isEmpty(response)) {
				onFailure(statusCode, headers, response, null);
				return;
			}
			Result result = JsonUtils.parseResult(response);
			if (result.isSuccess()) {
				AppContext.showToast("提交评论成功");
				// Two broadcasts announce the change before the activity closes. If the server
				// reports a failure, its message is shown and the activity stays open, so the
				// evaluation can be submitted again.
				activity.sendBroadcast(new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_EVAT"));
				activity.sendBroadcast(new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_DONED"));
				activity.finish();
				return;
			} else {
				AppContext.showToast(result.getMessage());
				return;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
			AppContext.showToast("提交评论失败");
			activity.dismissWaitDialog();
		}
	}
}
