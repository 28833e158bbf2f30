/* Stand-in for the Baidu geocoding service (outside server that can't be had): answers from the places file. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.Places;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        for (Places.Place p : Places.ALL) {
            if (p.city.contains(option.city) && (p.name.contains(option.address) || p.address.contains(option.address))) {
                listener.onGetGeoCodeResult(new GeoCodeResult(p.location()));
                return true;
            }
        }
        listener.onGetGeoCodeResult(new GeoCodeResult(null));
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
