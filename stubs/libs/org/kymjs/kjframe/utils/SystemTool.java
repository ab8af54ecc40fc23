// Stand-in for KJFrame's SystemTool: formats the current date and time.
package org.kymjs.kjframe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SystemTool {

    private SystemTool() {
    }

    /** The current time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd-HH-mm-ss". */
    public static String a(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
