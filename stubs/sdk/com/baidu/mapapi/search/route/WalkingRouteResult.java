/* Stand-in for the Baidu search SDK's WalkingRouteResult (outside SDK that can't be had). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
