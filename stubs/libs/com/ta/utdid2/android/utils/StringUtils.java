// Stand-in for the utdid StringUtils: the empty-string test.
package com.ta.utdid2.android.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
