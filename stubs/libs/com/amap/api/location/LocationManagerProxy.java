// Stand-in for the AMap location service: reports one fixed test position (Tiananmen, Beijing, city code 010) on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** There is no location device here: each request is answered once with the same fix. */
public class LocationManagerProxy {

    private static final double TEST_LATITUDE = 39.9087;
    private static final double TEST_LONGITUDE = 116.3975;
    private static final String TEST_CITY = "北京市";
    private static final String TEST_CITY_CODE = "010";
    private static final String TEST_ADDRESS = "北京市东城区东长安街天安门";

    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * Starts location updates for listener. The fixed position is posted to the main looper once;
     * it never changes, so minTime and minDistance bring no further updates.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        final AMapLocation location = new AMapLocation(provider, TEST_LATITUDE, TEST_LONGITUDE,
                TEST_CITY, TEST_CITY_CODE, TEST_ADDRESS, 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean registered;
                synchronized (listeners) {
                    registered = listeners.contains(listener);
                }
                if (registered) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Whether GPS may be used besides the network; the fixed position is the same either way. */
    public void setGpsEnable(boolean enabled) {
    }

    /** Stops the updates for listener; a result not yet delivered is dropped. */
    public void removeUpdates(AMapLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Releases the service: all listeners are dropped. */
    public void destory() {
        synchronized (listeners) {
            listeners.clear();
        }
    }
}
