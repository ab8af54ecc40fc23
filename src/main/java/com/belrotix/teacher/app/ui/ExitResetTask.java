/*
 * Posted by DoubleClickExitHelper after a first back press; it clears the pending flag and cancels
 * the toast, so the next press starts over.
 */
package com.belrotix.teacher.app.ui;

class ExitResetTask implements Runnable {
    final DoubleClickExitHelper helper;

    ExitResetTask(DoubleClickExitHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.exitPending = false;
        if (helper.exitToast != null) {
            helper.exitToast.cancel();
        }
    }
}
