// Stand-in for the Umeng share SDK's QQ sign-in handler: no sign-in is made.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

    /** The app id and key would identify the app to QQ; the stand-in contacts no one. */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
