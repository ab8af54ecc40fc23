// Stand-in for KJFrame's PreferenceHelper: reads and writes int values in a named SharedPreferences file.
package org.kymjs.kjframe.utils;

import android.content.Context;

public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    /** Writes value under key in the preferences file named fileName. */
    public static void a(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value)
                .commit();
    }

    /** Reads the int under key from the preferences file named fileName, or defValue. */
    public static int b(Context context, String fileName, String key, int defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
