/* Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener (outside SDK that can't be had). */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
