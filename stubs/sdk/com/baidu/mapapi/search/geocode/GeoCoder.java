/* Stand-in for the Baidu geocoding service (outside server that can't be had): answers from the places file. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.Places;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * This stub calls back synchronously before returning, whereas the real geocoder answers
     * asynchronously after querying its service.
     */
    public boolean geocode(GeoCodeOption option) {
        List<Places.Place> found = Places.inCity(option.city, option.address);
        listener.onGetGeoCodeResult(new GeoCodeResult(found.isEmpty() ? null : found.get(0).location()));
        return true;
    }

    /** 最近地点的地址 */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(Places.byDistance(option.location).get(0).address));
        return true;
    }

    public void destroy() {
    }
}
