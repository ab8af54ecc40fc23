// Stand-in for KJFrame's log switch: the stand-ins write no debug log, so switching it changes nothing.
package org.kymjs.kjframe.utils;

public final class KJLoger {

    private KJLoger() {
    }

    /** Turns KJFrame's debug log on or off; there is no such log in the stand-in. */
    public static void a(boolean open) {
    }
}
