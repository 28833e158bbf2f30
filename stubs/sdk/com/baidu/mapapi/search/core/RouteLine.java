/* Stand-in for the Baidu search SDK's RouteLine (outside SDK that can't be had): start, end and length of a route. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;

public class RouteLine {
    private final RouteNode starting, terminal;
    private final int distance;

    protected RouteLine(LatLng from, LatLng to) {
        starting = new RouteNode(from);
        terminal = new RouteNode(to);
        distance = (int) Math.round(Places.distance(from, to));
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** 路线长度（米） */
    public int getDistance() {
        return distance;
    }
}
