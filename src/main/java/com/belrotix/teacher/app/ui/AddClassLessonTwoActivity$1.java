package com.belrotix.teacher.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.selectphoto.Bimp;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

/**
 * Created during activity construction, so it runs on the main thread and may touch views.
 */
class AddClassLessonTwoActivity$1 extends Handler {

	final AddClassLessonTwoActivity activity;

	AddClassLessonTwoActivity$1(AddClassLessonTwoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.hideWaitDialog();
			// Re-add the add-photo cell only when something was loaded and room remains; a full
			// grid shows none.
			if (Bimp.loadedCount > 0 && activity.bitmaps.size() < activity.maxPhotos) {
				activity.bitmaps.add(null);
				activity.paths.add("");
			}
			int totalHeight = 0;
			// Four columns, one itemWidth per row. Example: 6 items give j = 0 and 4, so 2 rows;
			// the height adds 6/4 = 1 gap of 10dp plus another 10dp.
			for (int j = 0; j < activity.adapter.getCount(); j += 4)
				totalHeight += activity.adapter.itemWidth;

			ViewGroup.LayoutParams layoutparams = activity.mGridView.getLayoutParams();
			layoutparams.height = totalHeight + (activity.adapter.getCount() / 4) * StringUtils.dip2px(AddClassLessonTwoActivity.currentActivity, 10) + StringUtils.dip2px(AddClassLessonTwoActivity.currentActivity, 10);
			activity.mGridView.setLayoutParams(layoutparams);
			activity.adapter.setPhotos(activity.bitmaps);
			// Clear the shared picker state so the next return does not load the same paths again.
			Bimp.loadedCount = 0;
			Bimp.selectedPaths.clear();
			break;
		case 1:
			activity.hideWaitDialog();
			// An empty reply or the literal "error" counts as failure before any JSON parsing.
			String response = message.getData().getString("result", "");
			if (StringUtils.isEmpty(response) || response.trim().equals("error")) {
				AppContext.showToast("班课发布失败，请重新发布！");
				return;
			}
			Result result = JsonUtils.parseResult(response);
			if (result.isSuccess()) {
				AppContext.showToast("班课发布成功！");
				Intent intent = new Intent("com.belrotix.teacherapp.action.refreshlessonlist");
				activity.sendBroadcast(intent);
				if (AddClassLessonActivity.instance != null)
					AddClassLessonActivity.instance.finish();
				activity.finish();
			} else {
				AppContext.showToast(result.getMessage());
			}
			break;
		case 2:
			activity.showWaitDialog("班课发布中，请稍后...");
			break;
		case 3:
			activity.showWaitDialog("请稍后...");
			break;
		case 4:
			String path = message.getData().getString("path", "");
			Bitmap bitmap = Bimp.decodeBitmap(path);
			if (bitmap != null) {
				// The cover holds at most one bitmap; a new pick replaces the previous one.
				if (activity.coverBitmaps != null)
					if (activity.coverBitmaps.size() == 0) {
						activity.coverBitmaps.add(bitmap);
						activity.coverPaths.add(path);
						activity.cover_pic_img.setImageBitmap(bitmap);
					} else {
						activity.coverBitmaps.clear();
						activity.coverPaths.clear();
						activity.coverBitmaps.add(bitmap);
						activity.coverPaths.add(path);
						activity.cover_pic_img.setImageBitmap(bitmap);
					}
				activity.hasChanges = true;
			}
			Bimp.loadedCount = 0;
			Bimp.selectedPaths.clear();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
