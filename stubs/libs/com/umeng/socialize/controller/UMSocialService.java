// Stand-in for the Umeng share service: keeps the content per platform and records each share in SHARES; nothing is sent anywhere.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    /** One share as it would have been posted. */
    public static final class Share {
        public final SHARE_MEDIA platform;
        public final String text;
        public final String title;
        public final String targetUrl;
        /** The image as a URI (a URL, or android.resource://package/id), or null. */
        public final String image;

        Share(SHARE_MEDIA platform, String text, String title, String targetUrl, String image) {
            this.platform = platform;
            this.text = text;
            this.title = title;
            this.targetUrl = targetUrl;
            this.image = image;
        }

        @Override
        public String toString() {
            return platform.name() + " title=" + title + " text=" + text + " url=" + targetUrl
                    + " image=" + image;
        }
    }

    /** Every share made in this process, oldest first. */
    public static final List<Share> SHARES = Collections.synchronizedList(new ArrayList<Share>());

    private final String descriptor;
    private final Map<SHARE_MEDIA, BaseShareContent> contents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private String shareText;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /** The most recent share, or null. */
    public static Share lastShare() {
        synchronized (SHARES) {
            return SHARES.isEmpty() ? null : SHARES.get(SHARES.size() - 1);
        }
    }

    /** The configuration: platforms offered and sign-in handlers. */
    public ShareConfig c() {
        return ShareConfig.shared();
    }

    /** Sets the text shared to a platform that has no content of its own. */
    public synchronized void a(String text) {
        this.shareText = text;
    }

    /** Sets the content for the platform of content, replacing the earlier one. */
    public synchronized void a(BaseShareContent content) {
        contents.put(content.getPlatform(), content);
    }

    /**
     * Opens the share panel: a list of the configured platforms; picking one shares the current
     * content to it (see postShare).
     */
    public void a(final Activity activity, boolean flag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final List<SHARE_MEDIA> platforms = c().getPlatforms();
        CharSequence[] labels = new CharSequence[platforms.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = platforms.get(i).toString();
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postShare(activity, platforms.get(which), null);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Shares the content set for platform (or the plain text when it has none): records it in
     * SHARES and tells listener onStart, then onComplete with status 200.
     */
    public void postShare(Context context, SHARE_MEDIA platform,
            SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        Share share;
        synchronized (this) {
            BaseShareContent content = contents.get(platform);
            if (content != null) {
                share = new Share(platform,
                        content.getText() != null ? content.getText() : shareText,
                        content.getTitle(), content.getTargetUrl(),
                        content.getMedia() == null ? null : content.getMedia().toString());
            } else {
                share = new Share(platform, shareText, null, null, null);
            }
        }
        SHARES.add(share);
        if (listener != null) {
            listener.onComplete(platform, 200, new SocializeEntity(descriptor));
        }
    }
}
