/* Stand-in for the Baidu map SDK's BitmapDescriptor (outside SDK that can't be had): a marker image by resource id. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
