/*
 * Empties the app's internal and external cache directories and deletes each database the Context
 * lists, keeping the cache directories themselves; deleteChildren does the depth-first file
 * removal behind the cache calls.
 */
package com.belrotix.teacher.app.cache;

import android.content.Context;

import com.belrotix.teacher.app.util.MethodsCompat;

import java.io.File;

/**
 * 清除本应用的缓存与数据库
 */
public class DataCleanManager {

    /** 清除 /data/data/包名/cache 下的内容 */
    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    /** 清除 /data/data/包名/databases 下的内容 */
    public static void cleanDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    /** 清除指定目录下的内容，目录本身保留 */
    public static void cleanCustomCache(File dir) {
        deleteChildren(dir);
    }

    /** 清除内部和外部缓存目录 */
    public static void cleanCache(Context context) {
        cleanInternalCache(context);
        cleanCustomCache(MethodsCompat.getExternalCacheDir(context));
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Each child's contents go first because File.delete fails on a non-empty directory; a
        // null dir, such as a missing external cache, or a plain file returns at once.
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
