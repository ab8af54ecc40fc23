// Stand-in for the AMap search SDK's result: one page of places.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    /** The places of the requested page, nearest first. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
