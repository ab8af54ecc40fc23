// Stand-in for the Yixia SDK's file helpers: free space on external storage and cache folders.
package com.yixia.camera.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Free space on external storage in MB, as the file system reports it. */
    public static long a(Context context) {
        File root = Environment.getExternalStorageDirectory();
        return root.getUsableSpace() / (1024L * 1024L);
    }

    /** The cache folder name in external storage (internal when there is none), created when missing. */
    public static File a(Context context, String name) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir();
        File dir = new File(cache, name);
        dir.mkdirs();
        return dir;
    }
}
