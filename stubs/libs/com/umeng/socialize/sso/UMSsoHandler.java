// Stand-in for the Umeng share SDK's sign-in (SSO) handler: registers a platform with the share service; no sign-in is made.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.ShareConfig;

public abstract class UMSsoHandler {

    /** The platform this handler signs in to. */
    public abstract SHARE_MEDIA getPlatform();

    /** The activity request code under which this handler's sign-in result would come back. */
    public int getRequestCode() {
        return 5600 + getPlatform().ordinal();
    }

    /** Adds this handler to the share service's configuration. */
    public void i() {
        ShareConfig.shared().a(this);
    }

    /**
     * The result of a sign-in activity. The stand-in starts no sign-in, so there is nothing to
     * complete here.
     */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
