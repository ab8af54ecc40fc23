// Stand-in for the Umeng share SDK's configuration: the platforms the share panel offers and the registered sign-in handlers.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One configuration per process, as handlers register themselves without naming a service. */
public final class ShareConfig {

    private static final ShareConfig SHARED = new ShareConfig();

    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(
            Arrays.asList(SHARE_MEDIA.values()));
    private final Map<SHARE_MEDIA, UMSsoHandler> handlers =
            new LinkedHashMap<SHARE_MEDIA, UMSsoHandler>();

    private ShareConfig() {
    }

    public static ShareConfig shared() {
        return SHARED;
    }

    /** Sets the platforms the share panel offers, in this order. */
    public synchronized void a(SHARE_MEDIA... platforms) {
        this.platforms.clear();
        this.platforms.addAll(Arrays.asList(platforms));
    }

    /** Turns off the SDK's own result toasts; the stand-in shows none anyway. */
    public void p() {
    }

    /** Registers handler for its platform, replacing an earlier one. */
    public synchronized void a(UMSsoHandler handler) {
        handlers.put(handler.getPlatform(), handler);
    }

    /** The registered handler whose request code is requestCode, or null. */
    public synchronized UMSsoHandler a(int requestCode) {
        for (UMSsoHandler handler : handlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /** The platforms the share panel offers. */
    public synchronized List<SHARE_MEDIA> getPlatforms() {
        return new ArrayList<SHARE_MEDIA>(platforms);
    }
}
