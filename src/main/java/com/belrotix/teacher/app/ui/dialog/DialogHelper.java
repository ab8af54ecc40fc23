package com.belrotix.teacher.app.ui.dialog;

import android.content.Context;

/**
 * Builds the app's dialogs. The CommonDialog factories differ only in name: the callers set the
 * title, message, choices and buttons themselves.
 */
public class DialogHelper {

    /** A wait dialog showing the given text; the caller shows it. */
    public static WaitDialog getWaitDialog(Context context, String message) {
        WaitDialog dialog = new WaitDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static WaitDialog createWaitDialog(Context context, String message) {
        return getWaitDialog(context, message);
    }

    public static CommonDialog getCommonDialog(Context context) {
        return new CommonDialog(context);
    }

    public static CommonDialog createCommonDialog(Context context) {
        return getCommonDialog(context);
    }

    public static CommonDialog createDialog(Context context) {
        return getCommonDialog(context);
    }

    public static CommonDialog getConfirmDialog(Context context) {
        return getCommonDialog(context);
    }

    public static CommonDialog getSelectDialog(Context context) {
        return getCommonDialog(context);
    }
}
