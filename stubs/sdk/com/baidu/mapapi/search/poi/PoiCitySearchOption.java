/* Stand-in for the Baidu search SDK's PoiCitySearchOption (outside SDK that can't be had): keyword in a city. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String keyword, city;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }
}
