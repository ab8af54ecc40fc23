// Stand-in for KJFrame's KJBitmap: shows images through Universal Image Loader and downloads a URL to a file.
package org.kymjs.kjframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.KJAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KJBitmap {

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /**
     * Shows the image at url (http(s) URL or local file path) in view: an ImageView gets it as its
     * image, any other view as its background. The callback gets a() before loading, then
     * a(Bitmap) or a(Exception), all on the main thread. An empty url counts as a failure.
     */
    public void a(final View view, final String url, final BitmapCallBack callBack) {
        if (callBack != null) {
            callBack.a();
        }
        if (url == null || url.trim().length() == 0) {
            if (callBack != null) {
                callBack.a(new IllegalArgumentException("empty image url"));
            }
            return;
        }
        ImageLoader loader = loader(view.getContext());
        loader.displayImage(toUri(url), aware(view), OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                if (callBack != null) {
                    Throwable cause = failReason == null ? null : failReason.getCause();
                    callBack.a(cause instanceof Exception ? (Exception) cause
                            : new IOException("cannot load " + url + (failReason == null ? ""
                                    : " (" + failReason.getType() + ")")));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                if (callBack == null) {
                    return;
                }
                if (loadedImage != null) {
                    callBack.a(loadedImage);
                } else {
                    callBack.a(new IOException("cannot decode " + url));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
            }
        });
    }

    /** The same as a(View, String, BitmapCallBack). */
    public void display(View view, String url, BitmapCallBack callBack) {
        a(view, url, callBack);
    }

    /** Empties the image caches (memory and disk). */
    public void b() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
            loader.clearDiskCache();
        }
    }

    /**
     * Downloads url into the file at path on a background thread; an existing file is kept unless
     * refresh is true. callBack.a() runs on the main thread when the download has ended, whether
     * or not it succeeded.
     */
    public void a(Context context, final String url, final String path, final boolean refresh,
            final HttpCallBack callBack) {
        KJAsyncTask.a(new Runnable() {
            @Override
            public void run() {
                File target = new File(path);
                if (refresh || !target.isFile() || target.length() == 0) {
                    download(url, target);
                }
                if (callBack != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.a();
                        }
                    });
                }
            }
        });
    }

    private static void download(String url, File target) {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (IOException e) {
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The shared image loader, set up on first use; also used by afinal's FinalBitmap stand-in. */
    public static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    private static String toUri(String url) {
        return url.startsWith("/") ? "file://" + url : url;
    }

    /** An ImageView gets the image as its image, any other view as its background. */
    public static ImageAware aware(View view) {
        if (view instanceof ImageView) {
            return new ImageViewAware((ImageView) view);
        }
        return new ViewAware(view) {
            @Override
            protected void setImageDrawableInto(Drawable drawable, View v) {
                v.setBackground(drawable);
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View v) {
                v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
            }
        };
    }
}
