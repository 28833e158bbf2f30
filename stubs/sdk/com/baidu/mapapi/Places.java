/* Stand-in helper with no SDK counterpart: the places file (places.json) the location and search stand-ins answer from. */
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Loads places.json once into ALL, then answers city-and-keyword lookups and nearest-first lists
 * from it, with distances in metres by the haversine formula on a 6,371 km earth radius.
 */
public final class Places {
    public static final class Place {
        public String name, address, city, district, street, streetNumber;
        public double lat, lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }

        public boolean matches(String keyword) {
            return name.contains(keyword) || address.contains(keyword);
        }
    }

    public static final List<Place> ALL = Arrays.asList(new Gson().fromJson(new InputStreamReader(
            Places.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8), Place[].class));

    /** 两点间球面距离（米） */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** 城市里名称或地址含关键字的地点 */
    public static List<Place> inCity(String city, String keyword) {
        List<Place> list = new ArrayList<>();
        for (Place p : ALL) {
            if (p.city.contains(city) && p.matches(keyword)) list.add(p);
        }
        return list;
    }

    public static List<Place> byDistance(final LatLng from) {
        List<Place> list = new ArrayList<>(ALL);
        list.sort(Comparator.comparingDouble(p -> distance(from, p.location())));
        return list;
    }
}
