package com.belrotix.teacher.app;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
