/* Stand-in for the Baidu location SDK's BDLocation (outside SDK that can't be had): a network fix with the nearest place's address. */
package com.baidu.location;

import com.baidu.mapapi.Places;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final double latitude, longitude;
    private final Places.Place place;

    BDLocation(double latitude, double longitude, Places.Place place) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
    }

    /**
     * This stub always reports a network fix, whereas the real SDK returns the actual result's
     * type, such as GPS or an error code.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return place == null ? null : place.city;
    }

    public String getDistrict() {
        return place == null ? null : place.district;
    }

    public String getStreet() {
        return place == null ? null : place.street;
    }

    public String getStreetNumber() {
        return place == null ? null : place.streetNumber;
    }
}
