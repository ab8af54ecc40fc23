// Stand-in for the Umeng share SDK's image: a URL or a drawable resource, kept as text for the share record.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {

    private final String uri;

    /** An image from a drawable resource of the app. */
    public UMImage(Context context, int drawableId) {
        this.uri = "android.resource://" + context.getPackageName() + "/" + drawableId;
    }

    /** An image at a URL. */
    public UMImage(Context context, String url) {
        this.uri = url;
    }

    /** The image as a URI: the URL, or android.resource://package/id for a resource. */
    @Override
    public String toString() {
        return uri;
    }
}
