// Stand-in for PhotoView's attacher: holds the photo-tap listener type.
package uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    /** Told of a tap on the photo, with the point as fractions (0..1) of the photo's width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
