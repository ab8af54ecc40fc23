// Stand-in for PhotoView: an ImageView (fit to centre) that reports taps on the photo to an OnPhotoTapListener; no zooming.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private float tapX = -1;
    private float tapY = -1;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap (from touch or a programmatic click): tells the listener where on the photo it fell.
     * A tap outside the photo, or a click with no touch point, is reported at the photo's centre.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (photoTapListener != null) {
            float x = 0.5f;
            float y = 0.5f;
            RectF photo = photoRect();
            if (photo != null && photo.contains(tapX, tapY)) {
                x = (tapX - photo.left) / photo.width();
                y = (tapY - photo.top) / photo.height();
            }
            tapX = tapY = -1;
            photoTapListener.onPhotoTap(this, x, y);
            handled = true;
        }
        return handled;
    }

    /** Where the photo is drawn in view coordinates, or null when there is none. */
    private RectF photoRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(rect);
        }
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
