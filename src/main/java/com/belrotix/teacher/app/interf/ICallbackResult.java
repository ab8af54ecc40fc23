package com.belrotix.teacher.app.interf;

/**
 * Receives a download's progress, a percentage from 0 to 100 as the result object.
 */
public interface ICallbackResult {
    void onResult(Object result);
}
