/*
 * Callback reporting whether a capture succeeded and the resulting picture's path.
 */
package com.example.camera;

public interface OnCaptureCallback {
    public void onCaptureResult(boolean result, String picPath);
}
