// Stand-in for the AMap location result: a Location with city, city code, address and an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String city;
    private final String cityCode;
    private final String address;
    private final AMapLocationException exception;

    public AMapLocation(String provider, double latitude, double longitude, String city,
            String cityCode, String address, int errorCode) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
        this.exception = new AMapLocationException(errorCode,
                errorCode == 0 ? "success" : "location failed");
    }

    /** The error of this result; its code is 0 when the location is valid. */
    public AMapLocationException getAMapException() {
        return exception;
    }

    /** The city name, e.g. "北京市". */
    public String getCity() {
        return city;
    }

    /** The city's telephone area code, e.g. "010". */
    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
