// Stand-in for KJFrame's StringUtils: the empty-text test.
package org.kymjs.kjframe.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or a text of length 0. */
    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
