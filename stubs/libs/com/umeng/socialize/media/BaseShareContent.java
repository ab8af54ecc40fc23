// Stand-in for the Umeng share SDK's per-platform content: title, text, target URL and image of one platform's share.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private final SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMediaObject media;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** Sets the title. */
    public void d(String title) {
        this.title = title;
    }

    /** Sets the text. */
    public void a(String text) {
        this.text = text;
    }

    /** Sets the URL the share links to. */
    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** Sets the attached image. */
    public void a(UMediaObject media) {
        this.media = media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMediaObject getMedia() {
        return media;
    }
}
