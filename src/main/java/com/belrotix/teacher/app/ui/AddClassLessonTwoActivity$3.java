package com.belrotix.teacher.app.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.belrotix.teacher.app.selectphoto.Bimp;

/**
 * Loads the picked paths in order, using Bimp.loadedCount as the cursor, then posts message 0.
 */
class AddClassLessonTwoActivity$3 implements Runnable {
	final AddClassLessonTwoActivity activity;

	AddClassLessonTwoActivity$3(AddClassLessonTwoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		do {
			if (Bimp.loadedCount == Bimp.selectedPaths.size())
				break;
			try {
				// The wait dialog is requested only at the start of a batch.
				if (Bimp.loadedCount == 0) {
					Message message = new Message();
					message.what = 3;
					activity.handler.sendMessage(message);
				}
				String path = (String) Bimp.selectedPaths.get(Bimp.loadedCount);
				Bitmap bitmap = Bimp.loadBitmap(path, -1);
				if (bitmap != null) {
					// Drop the trailing add-photo cell before appending; the limit of 10 matches
					// maxPhotos.
					if (activity.bitmaps.size() <= 10
							&& activity.bitmaps.size() > 0
							&& activity.bitmaps.get(-1 + activity.bitmaps.size()) == null) {
						activity.bitmaps.remove(-1 + activity.bitmaps.size());
						activity.paths.remove(-1 + activity.paths.size());
					}
					if (activity.bitmaps.size() < 10) {
						activity.bitmaps.add(bitmap);
						activity.paths.add(path);
					}
				}
				Bimp.loadedCount = 1 + Bimp.loadedCount;
			} catch (Exception exception) {
				exception.printStackTrace();
			}

		} while (true);
		Message doneMessage = new Message();
		doneMessage.what = 0;
		activity.handler.sendMessage(doneMessage);
	}
}
