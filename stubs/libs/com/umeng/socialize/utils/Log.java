// Stand-in for the Umeng share SDK's debug log: hands the message to android.util.Log at debug level.
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void a(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }
}
