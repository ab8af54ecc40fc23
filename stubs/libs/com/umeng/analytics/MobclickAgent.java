// Stand-in for Umeng Analytics: the calls are accepted and do nothing; no data is collected or sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** A page became visible. */
    public static void onPageStart(String pageName) {
    }

    /** A page was left. */
    public static void onPageEnd(String pageName) {
    }

    /** A page was left (the short name for onPageEnd). */
    public static void b(String pageName) {
        onPageEnd(pageName);
    }

    /** An activity was resumed. */
    public static void onResume(Context context) {
    }

    /** An activity was resumed (the short name for onResume). */
    public static void b(Context context) {
        onResume(context);
    }

    /** An activity was paused. */
    public static void onPause(Context context) {
    }

    /** A custom event with the given id. */
    public static void b(Context context, String eventId) {
    }

    /** Turns the automatic per-activity tracking on or off (the app tracks its pages itself). */
    public static void d(boolean enabled) {
    }

    /** The process is about to be killed: the place to save pending data. */
    public static void e(Context context) {
    }
}
