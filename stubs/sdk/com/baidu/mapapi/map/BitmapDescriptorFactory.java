/* Stand-in for the Baidu map SDK's BitmapDescriptorFactory (outside SDK that can't be had). */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
