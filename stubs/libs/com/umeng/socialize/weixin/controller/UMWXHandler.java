// Stand-in for the Umeng share SDK's WeChat handler (chat or Moments): no sign-in is made.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    /** The app id and secret would identify the app to WeChat; the stand-in contacts no one. */
    public UMWXHandler(Activity activity, String appId, String appSecret) {
    }

    /** true: this handler serves WeChat Moments instead of WeChat chats. */
    public void d(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
