/*
 * A certificate screen where a teacher picks and submits a photo of their teaching certificate.
 * onCreate inflates the layout, injects the views, and then initViews reads the status, image URL
 * and key from the launching intent, wires the clicks and, if a URL is given, loads the existing
 * photo into the front image view. Most of the work is inherited from BaseAuthenActivity: the
 * click handler gates actions with checkCertifyStatus, hands picking to showPhotoChooserDialog and
 * uploads with submitCertification, using teacherBase64 and teacherBytes, which are not declared
 * in this class. The activity registers with AppManager on create and is removed again in
 * onDestroy.
 */
package com.belrotix.teacher.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseAuthenActivity;
import com.belrotix.teacher.app.util.StringUtils;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class SetteacherActivity extends BaseAuthenActivity implements View.OnClickListener {
	/**
	 * Both are filled from intent extras in initViews; teacherStatus decides through
	 * checkCertifyStatus whether picking or saving may proceed, and teacherKey is passed unchanged
	 * to submitCertification.
	 */
	private String teacherKey;
	private String teacherStatus;

	@InjectView(R.id.tuichu_install_rl)
	RelativeLayout tuichu_install_rl;
	@InjectView(R.id.save_layout)
	RelativeLayout save_layout;
	@InjectView(R.id.identity_card_front_imv)
	ImageView identity_card_front_imv;
	@InjectView(R.id.up_photo_teacher_imv)
	ImageView up_photo_teacher_imv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_setting);
		setPageName("教师认证");
		// Views are null until injected, so initViews, which attaches listeners, must run after
		// this call.
		ButterKnife.inject(this);
		initViews();
		AppManager.getInstance().addActivity(this);
	}

	private void initViews() {
		// The extra key is spelled "TeacherdStatus"; a launcher using any other spelling leaves
		// this null, and null is what checkCertifyStatus then receives.
		teacherStatus = getIntent().getStringExtra("TeacherdStatus");
		String teacherUrl = getIntent().getStringExtra("teacherUrl");
		teacherKey = getIntent().getStringExtra("teacherKey");
		tuichu_install_rl.setOnClickListener(this);
		save_layout.setOnClickListener(this);
		identity_card_front_imv.setOnClickListener(this);
		up_photo_teacher_imv.setOnClickListener(this);
		// The remote load happens only for a non-empty URL; otherwise the view keeps whatever
		// image the layout gives it.
		if (!StringUtils.isEmpty(teacherUrl)) {
			KJBitmap kjb = new KJBitmap();
			kjb.display(identity_card_front_imv, teacherUrl, new BitmapCallBack() {
				@Override
				public void a() {
					identity_card_front_imv.setImageResource(R.drawable.upload_pic_default);
				}
				@Override
				public void onFailure(Exception e) {
					identity_card_front_imv.setImageResource(R.drawable.upload_pic_default);
				}
				@Override
				public void onSuccess(Bitmap bmp) {
				}
			});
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
		// Removes this activity from the AppManager list it joined in onCreate, keeping that list
		// in step with live activities.
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_install_rl:
			finish();
			break;
		case R.id.save_layout:
			// Saving needs two checks in order: the status must allow certification, then a photo
			// must have been chosen, seen through the inherited teacherBase64 being non-empty.
			if (!checkCertifyStatus(teacherStatus))
				return;
			if (StringUtils.isEmpty(teacherBase64)) {
				AppContext.showToast("请选择要上传的教师资格证的横向照片");
				return;
			}
			// Uploads under the type "teacher" with code "203", passing the key received from the
			// intent.
			this.submitCertification("teacher", teacherBytes, "203", teacherKey);
			break;
		// Both image views open the same chooser, and either way the preview target is
		// identity_card_front_imv, so a picked photo always shows in the front view.
		case R.id.identity_card_front_imv:
		case R.id.up_photo_teacher_imv:
			if (!checkCertifyStatus(teacherStatus))
				return;
			this.setUploadType("teacher");
			setPreviewView(identity_card_front_imv);
			showPhotoChooserDialog();
			break;
		}
	}


}
