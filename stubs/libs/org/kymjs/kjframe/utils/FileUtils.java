// Stand-in for KJFrame's FileUtils: folders and files under external storage (Environment.getExternalStorageDirectory()).
package org.kymjs.kjframe.utils;

import android.os.Environment;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** The external storage root as a path (no trailing separator). */
    public static String b() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The folder at folderPath under external storage, created when missing. */
    public static File b(String folderPath) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderPath);
        folder.mkdirs();
        return folder;
    }

    /**
     * The file fileName in the folder folderPath under external storage. The folder is created
     * when missing; the file itself is not.
     */
    public static File a(String folderPath, String fileName) {
        return new File(b(folderPath), fileName);
    }
}
