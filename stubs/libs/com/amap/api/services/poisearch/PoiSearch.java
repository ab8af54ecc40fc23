// Stand-in for the AMap place search: answers from a small built-in list of places (around Tiananmen, Beijing, and a few elsewhere) on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filters the built-in places by city code, keyword (in the name or address) and the search
 * bound, nearest first, and returns the requested page (pages count from 0). The result code is
 * 1000 (success).
 */
public class PoiSearch {

    /** Result code of a successful search. */
    private static final int CODE_OK = 1000;

    /** city code, name, address, latitude, longitude */
    private static final Object[][] PLACES = {
            {"010", "天安门", "北京市东城区东长安街", 39.9087, 116.3975},
            {"010", "天安门广场", "北京市东城区东长安街", 39.9055, 116.3976},
            {"010", "人民英雄纪念碑", "北京市东城区天安门广场中央", 39.9031, 116.3977},
            {"010", "毛主席纪念堂", "北京市东城区天安门广场南侧", 39.9003, 116.3977},
            {"010", "人民大会堂", "北京市西城区西长安街", 39.9050, 116.3921},
            {"010", "中国国家博物馆", "北京市东城区东长安街16号", 39.9050, 116.4015},
            {"010", "故宫博物院", "北京市东城区景山前街4号", 39.9135, 116.3972},
            {"010", "中山公园", "北京市东城区中华路4号", 39.9100, 116.3930},
            {"010", "劳动人民文化宫", "北京市东城区天安门东侧", 39.9100, 116.4010},
            {"010", "国家大剧院", "北京市西城区西长安街2号", 39.9040, 116.3895},
            {"010", "北京饭店", "北京市东城区东长安街33号", 39.9090, 116.4080},
            {"010", "南池子大街", "北京市东城区南池子大街", 39.9105, 116.4035},
            {"010", "南长街", "北京市西城区南长街", 39.9110, 116.3915},
            {"010", "天安门东(地铁站)", "地铁1号线", 39.9078, 116.4013},
            {"010", "天安门西(地铁站)", "地铁1号线", 39.9076, 116.3918},
            {"010", "前门(地铁站)", "地铁2号线", 39.8994, 116.3976},
            {"010", "王府井步行街", "北京市东城区王府井大街", 39.9120, 116.4110},
            {"010", "景山公园", "北京市西城区景山西街44号", 39.9250, 116.3970},
            {"010", "北京音乐厅", "北京市西城区北新华街1号", 39.9070, 116.3830},
            {"021", "外滩", "上海市黄浦区中山东一路", 31.2400, 121.4900},
            {"021", "上海音乐厅", "上海市黄浦区延安东路523号", 31.2280, 121.4780},
            {"020", "广州塔", "广州市海珠区阅江西路222号", 23.1066, 113.3245},
    };

    /**
     * What to search for: keyword and city code (the type filter is ignored, as the built-in
     * places have no type) and the page wanted.
     */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** The page wanted, counting from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around a centre: only places within radius metres match. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    /** Receives the results. */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Runs the search and posts the result to the listener on the main looper. */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        final OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(result, CODE_OK);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        final LatLonPoint center = bound != null ? bound.center : null;
        List<PoiItem> matches = new ArrayList<PoiItem>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (Object[] place : PLACES) {
            String city = (String) place[0];
            String name = (String) place[1];
            String address = (String) place[2];
            LatLonPoint point = new LatLonPoint((Double) place[3], (Double) place[4]);
            if (query.city != null && query.city.length() > 0 && !query.city.equals(city)) {
                continue;
            }
            if (keyword.length() > 0 && !name.contains(keyword) && !address.contains(keyword)) {
                continue;
            }
            if (center != null && distance(center, point) > bound.radius) {
                continue;
            }
            matches.add(new PoiItem(name, address, point));
        }
        if (center != null) {
            Collections.sort(matches, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(center, a.getLatLonPoint()),
                            distance(center, b.getLatLonPoint()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int size = Math.max(1, query.pageSize);
        int from = Math.max(0, query.pageNum) * size;
        for (int i = from; i < matches.size() && i < from + size; i++) {
            page.add(matches.get(i));
        }
        return page;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
