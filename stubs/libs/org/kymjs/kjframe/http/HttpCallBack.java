// Stand-in for KJFrame's HTTP callback: KJBitmap calls a() on the main thread when a download has ended.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

    /** Called on the main thread once the request has ended, whether it succeeded or not. */
    public void a() {
    }
}
