/*
 * Returns the Context's external cache directory, which can be null when storage is unavailable.
 */
package com.belrotix.teacher.app.util;

import android.content.Context;

import java.io.File;

/**
 * 不同 API 级别的方法
 */
public class MethodsCompat {

	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
