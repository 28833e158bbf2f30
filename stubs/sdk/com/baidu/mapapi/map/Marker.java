/* Stand-in for the Baidu map SDK's Marker (outside SDK that can't be had). */
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
    Marker(OverlayOptions options) {
        super(options);
    }
}
