/* Stand-in for the Baidu POI search service (outside server that can't be had): answers from the places file. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from the local places data and calls the listener before returning, unlike the Baidu
 * SDK, which searches its server and reports later.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (Places.Place p : Places.inCity(option.city, option.keyword)) found.add(poi(p));
        listener.onGetPoiResult(new PoiResult(found));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (Places.Place p : Places.byDistance(option.location)) {
            if (found.size() < option.pageCapacity && p.matches(option.keyword) && (option.radius <= 0
                    || Places.distance(option.location, p.location()) <= option.radius)) found.add(poi(p));
        }
        listener.onGetPoiResult(new PoiResult(found));
        return true;
    }

    public void destroy() {
    }

    private static PoiInfo poi(Places.Place p) {
        PoiInfo info = new PoiInfo();
        info.name = p.name;
        info.address = p.address;
        info.city = p.city;
        info.location = p.location();
        return info;
    }
}
