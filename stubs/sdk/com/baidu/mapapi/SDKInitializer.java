/* Stand-in for the Baidu map SDK's SDKInitializer (outside SDK that can't be had): remembers it ran. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
