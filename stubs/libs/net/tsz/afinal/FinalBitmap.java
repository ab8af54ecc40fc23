// Stand-in for afinal's FinalBitmap: shows images from URLs or files through Universal Image Loader, with loading and failure bitmaps.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import org.kymjs.kjframe.KJBitmap;

public class FinalBitmap {

    private final Context context;
    private Bitmap loadingBitmap;
    private int maxHeight;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    /** Sets the bitmap shown while an image loads, when a display call gives none. */
    public void a(Bitmap bitmap) {
        this.loadingBitmap = bitmap;
    }

    /** Sets the largest height an image is decoded at (0 or less: no limit). */
    public void c(int height) {
        this.maxHeight = height;
    }

    /**
     * Shows the image at uri in view (an ImageView's image, any other view's background):
     * loading while it loads, failed when it cannot be loaded or uri is empty.
     */
    public void a(View view, String uri, Bitmap loading, Bitmap failed) {
        show(view, uri, 0, 0, loading, failed);
    }

    /** As a(View, String, Bitmap, Bitmap), decoded at about width x height. */
    public void a(View view, String uri, int width, int height, Bitmap loading, Bitmap failed) {
        show(view, uri, width, height, loading, failed);
    }

    /** The same as a(View, String, int, int, Bitmap, Bitmap). */
    public void display(View view, String uri, int width, int height, Bitmap loading,
            Bitmap failed) {
        show(view, uri, width, height, loading, failed);
    }

    private void show(View view, String uri, int width, int height, Bitmap loading,
            Bitmap failed) {
        Bitmap onLoading = loading != null ? loading : loadingBitmap;
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
        if (onLoading != null) {
            options.showImageOnLoading(drawable(onLoading));
        }
        if (failed != null) {
            options.showImageOnFail(drawable(failed)).showImageForEmptyUri(drawable(failed));
        }
        ImageSize size = null;
        if (width > 0 && height > 0) {
            size = new ImageSize(width, height);
        } else if (maxHeight > 0) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            size = new ImageSize(screenWidth, maxHeight);
        }
        String target = uri != null && uri.startsWith("/") ? "file://" + uri : uri;
        KJBitmap.loader(context).displayImage(target, KJBitmap.aware(view), options.build(), size, null, null);
    }

    private Drawable drawable(Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
