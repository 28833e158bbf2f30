/* Stand-in for the Baidu map SDK's Overlay (outside SDK that can't be had): something added to the map. */
package com.baidu.mapapi.map;

public class Overlay {
    private final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
