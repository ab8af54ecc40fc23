package com.belrotix.teacher.app.selectphoto;

import android.os.Environment;

import com.belrotix.teacher.app.AppContext;

import java.io.File;

/**
 * Where the picker's camera writes its photos, and the cache of cropped photos.
 */
public class FileUtils {

	/** 拍照保存目录 */
	public static final String PHOTO_DIR = Environment.getExternalStorageDirectory()
			+ File.separator + "YHXTeacher" + File.separator + "Photo" + File.separator;

	/**
	 * 清空裁剪产生的临时图片 (AppContext.photoCropDir); the camera's photos stay.
	 */
	public static void clearCache() {
		File[] files = new File(AppContext.getInstance().photoCropDir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
