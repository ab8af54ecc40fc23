// Stand-in for KJFrame's image-load callback: the hooks KJBitmap calls before loading, on success and on failure.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

/**
 * Callers override either the short names (a(), a(Bitmap), a(Exception)) or
 * onSuccess/onFailure; the short ones hand on to the long ones, so either set is called.
 */
public abstract class BitmapCallBack {

    /** Called on the main thread before the image is loaded (callers show a placeholder here). */
    public void a() {
    }

    /** Called on the main thread with the loaded bitmap, after it has been set on the view. */
    public void a(Bitmap bitmap) {
        onSuccess(bitmap);
    }

    /** Called on the main thread when the image could not be loaded. */
    public void a(Exception e) {
        onFailure(e);
    }

    public void onSuccess(Bitmap bitmap) {
    }

    public void onFailure(Exception e) {
    }
}
