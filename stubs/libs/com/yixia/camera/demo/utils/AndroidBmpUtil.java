// Stand-in for the Yixia demo's bitmap helper: takes a frame of a video file as its thumbnail.
package com.yixia.camera.demo.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public final class AndroidBmpUtil {

    private AndroidBmpUtil() {
    }

    /** The first frame of the video at path, or null when it cannot be read. */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }
}
