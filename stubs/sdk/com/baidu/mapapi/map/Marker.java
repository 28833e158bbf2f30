/* Stand-in for the Baidu map SDK's Marker (outside SDK that can't be had): only the type the marker click listener names. */
package com.baidu.mapapi.map;

public final class Marker {
}
