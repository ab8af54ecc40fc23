/*
 * Callback for the avatar load that LessonDoingAdapter starts for each row. A failed load, or a
 * call to a(), puts the default teacher head into the row's avatar view. A successful load does
 * nothing here.
 */
package com.belrotix.teacher.app.adapter;

import android.graphics.Bitmap;

import com.belrotix.teacher.app.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class AvatarLoadCallback extends BitmapCallBack {
	final LessonDoingAdapter adapter;
	private final LessonDoingAdapter.ViewHolder holder;

	AvatarLoadCallback(LessonDoingAdapter adapter, LessonDoingAdapter.ViewHolder vh) {
		this.adapter = adapter;
		this.holder = vh;
	}

	@Override
	public void onSuccess(Bitmap bmp) {
	}

	@Override
	public void onFailure(Exception e) {
		holder.iv_avatar.setImageResource(R.drawable.teacher_default_head);
	}

	@Override
	public void a() {
		holder.iv_avatar.setImageResource(R.drawable.teacher_default_head);
	}
}
