// Stand-in for the AMap location SDK's error holder: the error code of a location result (0 = no error).
package com.amap.api.location;

public class AMapLocationException extends Exception {

    private final int errorCode;

    public AMapLocationException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
