package com.belrotix.teacher.app.ui.dialog;

import android.content.Context;

import com.belrotix.teacher.app.R;

/**
 * Something that shows and hides a wait dialog: screens, fragments and adapters.
 * Implementers name the methods in three ways (showWaitDialog / hideWaitDialog or
 * dismissWaitDialog; showLoadingDialog / showDialogRes or showLoadingDialogById / showDialog /
 * dismissDialog; getWaitDialog), so every name is a default method that hands on to the next name
 * of the same kind. The chains run one way only (no text -> resource -> message; hide names in
 * their own line), so there is no loop, and an implementer that overrides any one name of a kind
 * gets every name of that kind.
 */
public interface DialogControl {

    // ---- hide: hideWaitDialog -> dismissWaitDialog -> dismissDialog ----

    default void hideWaitDialog() {
        dismissWaitDialog();
    }

    default void dismissWaitDialog() {
        dismissDialog();
    }

    default void dismissDialog() {
    }

    // ---- show with a message: showWaitDialog(String) -> showDialog(String) ----

    default WaitDialog showWaitDialog(String text) {
        return showDialog(text);
    }

    default WaitDialog showDialog(String text) {
        return null;
    }

    // ---- show with a string resource:
    // showWaitDialog(int) -> showDialogRes -> showLoadingDialogById -> getWaitDialog(int)
    // -> (for a Context) showWaitDialog(String) ----

    default WaitDialog showWaitDialog(int resid) {
        return showDialogRes(resid);
    }

    default WaitDialog showDialogRes(int resid) {
        return showLoadingDialogById(resid);
    }

    default WaitDialog showLoadingDialogById(int resid) {
        return getWaitDialog(resid);
    }

    /** The end of the resource chain hands the text on to the message chain. */
    default WaitDialog getWaitDialog(int resid) {
        if (this instanceof Context) {
            return showWaitDialog(((Context) this).getString(resid));
        }
        return null;
    }

    // ---- show with the default text:
    // showWaitDialog() -> showLoadingDialog -> getWaitDialog() -> showWaitDialog(R.string.loading) ----

    default WaitDialog showWaitDialog() {
        return showLoadingDialog();
    }

    default WaitDialog showLoadingDialog() {
        return getWaitDialog();
    }

    default WaitDialog getWaitDialog() {
        return showWaitDialog(R.string.loading);
    }
}
