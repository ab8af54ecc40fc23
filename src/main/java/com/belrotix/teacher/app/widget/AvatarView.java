/*
 * Loads a user's head picture into the view through the shared Universal Image Loader. The first
 * call with a real URL starts that loader with its default configuration if it is not yet started,
 * and builds one set of display options that every AvatarView then reuses.
 */
package com.belrotix.teacher.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrotix.teacher.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * An ImageView showing a user's head picture from its URL (Universal Image Loader), with the
 * default head while it loads, when the URL is empty and when loading fails.
 */
public class AvatarView extends ImageView {

    /**
     * Static, so it is built once on the first real URL and then shared by all instances.
     */
    private static DisplayImageOptions options;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAvatarUrl(String url) {
        // The literal text "null" is treated like an empty URL, so the default head is shown and
        // no request is made.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            setImageResource(R.drawable.user_default_head);
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        // The loader must be started before displayImage is called. Passing the application
        // context keeps the view's own context out of the loader's configuration.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_default_head)
                    .showImageForEmptyUri(R.drawable.user_default_head)
                    .showImageOnFail(R.drawable.user_default_head)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        // Trimming keeps surrounding whitespace out of the request URL. The memory and disk caches
        // let a repeated URL be shown without another download.
        loader.displayImage(url.trim(), this, options);
    }
}
