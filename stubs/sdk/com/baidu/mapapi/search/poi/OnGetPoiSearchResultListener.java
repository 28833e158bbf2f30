/* Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener (outside SDK that can't be had). */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
