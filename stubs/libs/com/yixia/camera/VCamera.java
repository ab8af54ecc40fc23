// Stand-in for the Yixia video-recording SDK's setup: keeps the video folder for the recorder stand-in; no native code.
package com.yixia.camera;

import android.content.Context;

import java.io.File;

public final class VCamera {

    private static String videoCachePath;

    private VCamera() {
    }

    /** Sets the folder recordings go to (ends with a separator). */
    public static void a(String path) {
        videoCachePath = path;
    }

    /** Turns the SDK's debug log on or off; the stand-in writes none. */
    public static void a(boolean debug) {
    }

    /** Initialises the SDK: makes the video folder, or a cache folder when none was set. */
    public static void a(Context context) {
        if (videoCachePath == null) {
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                    : context.getCacheDir();
            videoCachePath = new File(dir, "video").getPath() + File.separator;
        }
        new File(videoCachePath).mkdirs();
    }

    /** The folder recordings go to, as set by a(String) or a(Context). */
    public static String getVideoCachePath() {
        return videoCachePath;
    }
}
