// Stand-in for the Umeng share SDK's platform list: the platforms this app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    SINA("新浪微博");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** The name shown in the share panel. */
    @Override
    public String toString() {
        return label;
    }
}
