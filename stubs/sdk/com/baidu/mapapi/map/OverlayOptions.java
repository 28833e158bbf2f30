/* Stand-in for the Baidu map SDK's OverlayOptions (outside SDK that can't be had). */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
